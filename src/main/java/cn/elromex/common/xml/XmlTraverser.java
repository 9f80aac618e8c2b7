/*
 * Walks an XML resource with the pull parser. At each start tag it sets the tag name as the
 * executor's aim command and runs the executor while the parser is still on that tag. All other
 * events are only advanced past, so commands see elements but not text or end tags.
 */
package cn.elromex.common.xml;

import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class XmlTraverser {

    public XmlTraverser(CommandExecer_XT lineMapExecer) {
        setCommandExecerXT(lineMapExecer);
    }

    private CommandExecer_XT commandExecerXT = null;

    public void traverse(XmlResourceParser xmlResourceParser)
            throws XmlPullParserException, IOException {


        // Traversal begins from START_DOCUMENT, not from the parser's current event, so the first
        // pass only advances with next().
        int eventType = xmlResourceParser.START_DOCUMENT;
        while (eventType != xmlResourceParser.END_DOCUMENT) {

            String currTag = xmlResourceParser.getName();
            // getName is null outside tags, so this placeholder keeps currTag non-null for the log
            // call.
            if (currTag == null) {
                currTag = "root";
            }

            switch (eventType) {

                case XmlResourceParser.START_TAG:
                    Log.i("START_TAG", currTag);
                    commandExecerXT.setAimCmd(currTag);
                    // The parser is handed over before run(), so the command can read this
                    // element. next() is called only after the command returns. A command that
                    // advances the parser itself therefore shifts where traversal resumes.
                    commandExecerXT.setXmlResourceParser(xmlResourceParser);
                    commandExecerXT.run();
                    eventType = xmlResourceParser.next();
                    break;
                case XmlResourceParser.END_TAG:

                    eventType = xmlResourceParser.next();

                    break;
                case XmlResourceParser.START_DOCUMENT:

                    eventType = xmlResourceParser.next();
                    break;
                default:
                    eventType = xmlResourceParser.next();
                    break;

            }


        }
    }

    public void setCommandExecerXT(CommandExecer_XT commandExecerXT) {
        this.commandExecerXT = commandExecerXT;
    }

    public CommandExecer_XT getCommandExecerXT() {
        return commandExecerXT;
    }
}
