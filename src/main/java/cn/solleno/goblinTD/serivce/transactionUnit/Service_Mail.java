/*
 * Wraps the remote mail service for one user id. Mail bodies are URL-encoded as UTF-8 on send and
 * decoded on fetch, and an attached Vo_MailBag travels as XML through one Simple Persister kept
 * per instance.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.vo.Vo_MailBag;
import cn.elromex.amf.IMail;
import cn.elromex.amf.td.vo.t_mail;

import java.io.StringWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class Service_Mail {
	private String uid = null;
	private Serializer serializer = null;
	private Service_Amf service_Amf = null;

	public Service_Mail(Service_Amf service_Amf,String uid) {
		this.service_Amf = service_Amf;
		this.uid = uid;
		serializer = new Persister();
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Decodes each body in place, so the returned t_mail objects hold readable text; null bodies
	 * stay null.
	 */
	public List<t_mail> get() throws Exception {
		IMail imail = service_Amf.getMailWebService();
			List<t_mail> mails = imail.get(uid);
			for (t_mail tMail : mails) {
				if (tMail.context != null) {
					tMail.context = URLDecoder
							.decode(tMail.context, "utf-8");
				}
			}
			return mails;
	}

	/**
	 * Changes the passed mail: itemxml is set only for a bag with at least one item, and context
	 * is encoded in place, so sending the same object twice encodes it twice.
	 */
	public boolean send(t_mail mail,Vo_MailBag mailBag) throws Exception {
		IMail imail = service_Amf.getMailWebService();
			if (mailBag!=null&&mailBag.itemList!=null&&mailBag.itemList.size()>0) {
				StringWriter writer=new StringWriter();
				serializer.write(mailBag, writer);
				mail.itemxml=writer.getBuffer().toString();
				writer.close();
			}
			if (mail.context != null) {
				mail.context = URLEncoder
						.encode(mail.context, "utf-8");
			}
			return imail.send(mail);
	}

	/**
	 * Returns null unless the service accepts the receipt of this id; on success the bag is read
	 * from itemxml or starts empty, then the mail's coin counts are copied onto it.
	 */
	public Vo_MailBag receive(t_mail mail) throws Exception {
		IMail imail = service_Amf.getMailWebService();
			Vo_MailBag bag = null;
			if (imail.receive(mail.id)) {
				if (mail.itemxml != null) {
					bag=serializer.read(
							Vo_MailBag.class, mail.itemxml);
				}else {
					bag=new Vo_MailBag();
				}
				bag.gold_coin=mail.gold_coin;
				bag.silver_coin=mail.silver_coin;
			}
			return bag;
	}

}
