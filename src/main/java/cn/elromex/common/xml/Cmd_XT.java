/*
 * Command base class that carries an XmlResourceParser. A command run during traversal can read
 * the current element from it.
 */
package cn.elromex.common.xml;

import android.content.res.XmlResourceParser;

import cn.elromex.common.commander.AbstractCommand;

public abstract class Cmd_XT extends AbstractCommand {

    private XmlResourceParser xmlResourceParser = null;

    public void setXmlResourceParser(XmlResourceParser xmlResourceParser) {
        this.xmlResourceParser = xmlResourceParser;
    }

    public XmlResourceParser getXmlResourceParser() {
        return xmlResourceParser;
    }

}
