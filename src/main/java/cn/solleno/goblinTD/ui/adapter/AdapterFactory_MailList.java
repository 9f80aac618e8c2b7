/*
 * Builds mail list rows. getMap picks an icon by whether the mail carries itemxml, asks ST_Global
 * for the content text and builds a sender line from the friend list or the raw sender id.
 * Adapter_MailList only delegates to SimpleAdapter, so binding follows the key-to-view-id pairs of
 * getFromTo.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Global;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_friend;
import cn.elromex.amf.td.vo.t_mail;
import cn.elromex.common.ui.AdapterFactory;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterFactory_MailList extends AdapterFactory<t_mail> {

	private Service_Transaction serviceTransaction = null;
	private ST_Global stGlobal = null;
	private static final String MailItemImageView01 = "@+id/MailItemImageView01";
	private static final String MailItemTextView01 = "@+id/MailItemTextView01";
	private static final String MailItemTextView02 = "@+id/MailItemTextView02";
	private static final String R_VO = "r_vo";

	public AdapterFactory_MailList(List<t_mail> voList) throws MalformedURLException {
		super(voList);
		this.serviceTransaction = Service_Transaction.getInstance();
		// One ST_Global serves the content text of every mail in the list.
		this.stGlobal = new ST_Global();
	}

	@Override
	protected SimpleAdapter getAdapter(Context context, int layout, List<Map<String, Object>> data, String[] from, int[] to) {
		return new Adapter_MailList(context, serviceTransaction, data, layout, from, to);
	}

	@Override
	protected List<Map<String, Object>> getData(Context context, List<t_mail> voList) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		for (t_mail t_mail : voList) {
			map = getMap(t_mail);
			list.add(map);
		}
		return list;
	}

	/**
	 * 根据您现有的数据 返回一个map 该map内存有您ADapter所需要的资料
	 */
	private Map<String, Object> getMap(t_mail t_mail) {
		Map<String, Object> data = new HashMap<String, Object>();

		// Mails with itemxml get the mailbag icon, the rest the plain mail icon.
		if (t_mail.itemxml != null) {
			data.put(MailItemImageView01, R.drawable.mailbag);
		} else {
			data.put(MailItemImageView01, R.drawable.mail);
		}

		data.put(MailItemTextView01, stGlobal.mail_getMailContextText(t_mail));

		// The sender is looked up among the player's friends by from_userid. Without a match the
		// line shows the id, e.g. "From:1024".
		Vo_friend vf = this.serviceTransaction.service_Player.getFriend(t_mail.from_userid);
		if (vf != null) {
			String userName = vf.ofUser.toString();
			// When no text is put under this key, SimpleAdapter binds an empty string to the
			// sender view.
			if (userName != null)
				data.put(MailItemTextView02, "From:" + userName);
		} else {
			data.put(MailItemTextView02, "From:" + String.valueOf(t_mail.from_userid));
		}

		// Kept for getItem lookups; it is not bound because getFromTo has no entry for it.
		data.put(R_VO, t_mail);
		return data;
	}

	@Override
	protected HashMap<String, Integer> getFromTo(Context context) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();

		map.put(MailItemImageView01, R.id.MailItemImageView01);
		map.put(MailItemTextView01, R.id.MailItemTextView01);
		map.put(MailItemTextView02, R.id.MailItemTextView02);

		return map;
	}

	public class Adapter_MailList extends SimpleAdapter {
		private Service_Transaction serviceTransaction = null;

		public Adapter_MailList(Context context, Service_Transaction serviceTransaction, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
			this.serviceTransaction = serviceTransaction;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Adds nothing to the default binding beyond the cast, which requires the row root to
			// be a ViewGroup.
			ViewGroup r_view = (ViewGroup) super.getView(position, convertView, parent);
			return r_view;
		}
	}
}
