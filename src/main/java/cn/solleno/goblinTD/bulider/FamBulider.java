/*
 * Builds a linked graph of State_Fam_String objects from one Android XML resource by reading it
 * twice. getAllFam makes one object per "state" tag, keyed in a shared map by its id attribute
 * with its data attribute stored. connectAllFam then reopens the same resource and, for each
 * "action" tag, links the state named by state_id to the state named by next_state_id under the
 * action's id. The linking pass must run second, because it looks up states that only the first
 * pass creates. loadFam runs both passes and returns the first state in document order as the
 * starting state.
 */
package cn.solleno.goblinTD.bulider;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import cn.elromex.common.fam.State_Fam_String;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 状态机构造,每一个状态机从一个uid到另一个Uid 状态心从状态机的某一个状态 去触发某一个状态机的另一个状态
 */
public class FamBulider {
	// 上下文
	private Context context = null;

	/**
	 * @param context
	 *            上下文
	 */
	public FamBulider(Context context) {
		this.context = context;
	}

	/**
	 * 装载状态机
	 * 
	 * @param fam_id
	 *            状态机xml的资源id
	 * @return 返回初始状态机
	 * @throws Resources.NotFoundException
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public State_Fam_String loadFam(int fam_id) throws Resources.NotFoundException,
			XmlPullParserException, IOException, SAXException,
			ParserConfigurationException {
		// Although several checked exceptions are declared, every failure in either pass,
		// including lookups of unknown states, reaches the caller as a RuntimeException wrapping
		// the cause.
		try {
			// 取出所有的状态机
			HashMap<String, State_Fam_String> sHashMap = new HashMap<String, State_Fam_String>();
			// The map is filled here and then read by the linking pass, so the two calls must stay
			// in this order.
			State_Fam_String aimStateFam = getAllFam(fam_id, sHashMap);
			// 连接所有状态机
			connectAllFam(fam_id, sHashMap);
			return aimStateFam;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 状态机连接
	 * 
	 * @param fam_id
	 * @param sHashMap
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private void connectAllFam(int fam_id,
			HashMap<String, State_Fam_String> sHashMap)
			throws XmlPullParserException, IOException {
		XmlResourceParser xmlResourceParser = context.getResources().getXml(
				fam_id);
		int eventType = xmlResourceParser.getEventType();
		boolean done = false;
		// The parser walks tag by tag; only START_TAG events named "action" do any work, and every
		// other event just advances.
		while (eventType != XmlResourceParser.END_DOCUMENT && !done) {
			String name = xmlResourceParser.getName();
			switch (eventType) {
			case XmlResourceParser.START_DOCUMENT:
				break;
			case XmlResourceParser.START_TAG:
				if (name.compareTo("action") == 0) {
					String actionId = xmlResourceParser.getAttributeValue(null,
							"id");
					String stateID = xmlResourceParser.getAttributeValue(null,
							"state_id");
					String next_state_id = xmlResourceParser
							.getAttributeValue(null, "next_state_id");
					// The state_id must name a state from the first pass, or the lookup yields
					// null and the put fails; an unknown next_state_id stores a null target under
					// the action id, and a repeated action id on the same state keeps the last
					// target.
					sHashMap.get(stateID).mStateMap.put(actionId, sHashMap
							.get(next_state_id));
				}
				break;
			case XmlResourceParser.END_TAG:
				break;
			}
			eventType = xmlResourceParser.next();
		}

	}

	/**
	 * 取出所有状态机
	 * 
	 * @param fam_id
	 *            xml 资源id
	 * @return 起始状态机对象
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private State_Fam_String getAllFam(int fam_id,
			HashMap<String, State_Fam_String> sHashMap)
			throws XmlPullParserException, IOException {

		// A fresh parser is opened on the resource, so this pass reads the document from its start
		// independently of the linking pass.
		XmlResourceParser xmlResourceParser = context.getResources().getXml(
				fam_id);
		int eventType = xmlResourceParser.getEventType();
		boolean done = false;
		State_Fam_String aimFam = null;

		while (eventType != XmlResourceParser.END_DOCUMENT && !done) {

			String name = xmlResourceParser.getName();
			switch (eventType) {
			case XmlResourceParser.START_DOCUMENT:
				break;
			case XmlResourceParser.START_TAG:
				if (name.compareTo("state") == 0) {

					String stateID = xmlResourceParser.getAttributeValue(null,
							"id");
					String data = xmlResourceParser.getAttributeValue(null,
							"data");

					// 获取状态机
					State_Fam_String tmpFam = new State_Fam_String(stateID);
					tmpFam.mData = data;
					// A later state with the same id replaces the earlier map entry, so actions
					// link to the replacement, while the returned start object can still be the
					// earlier one.
					sHashMap.put(stateID, tmpFam);
					// 起始状态机
					if (aimFam == null) {
						aimFam = tmpFam;
					}
				}
				break;
			case XmlResourceParser.END_TAG:
				break;
			}

			eventType = xmlResourceParser.next();
		}
		// 起始状态机
		return aimFam;
	}

	/**
	 * @param mContext
	 *            上下文
	 */
	public void setContext(Context mContext) {
		this.context = mContext;
	}

	/**
	 * @return 上下文
	 */
	public Context getContext() {
		return this.context;
	}

}
