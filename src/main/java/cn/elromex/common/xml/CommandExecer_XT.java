/*
 * Command executor used during XML traversal. It holds the current parser and hands it to each
 * command as that command is prepared.
 */
package cn.elromex.common.xml;

import android.content.res.XmlResourceParser;

import cn.elromex.common.commander.AbstractCommand;
import cn.elromex.common.commander.CommandExecer;

public class CommandExecer_XT extends CommandExecer {



    private XmlResourceParser xmlResourceParser = null;

    /**
     * Assumes every command run by this executor is a Cmd_XT. Any other type makes this cast throw
     * ClassCastException.
     */
    @Override
	protected void initCmdData(AbstractCommand runable) {
		super.initCmdData(runable);
        Cmd_XT cmd_XT = ((Cmd_XT) runable);
        cmd_XT.setXmlResourceParser(xmlResourceParser);
	}


    public void setXmlResourceParser(XmlResourceParser xmlResourceParser) {
        this.xmlResourceParser = xmlResourceParser;
    }

    public XmlResourceParser getXmlResourceParser() {
        return xmlResourceParser;
    }
}
