/*
 * Serializable mail record with id, text, send time, sender and recipient ids, silver and gold
 * coin amounts, an item string and a read flag, exposed as public fields plus getter and setter
 * pairs for all but id.
 */
package cn.elromex.amf.td.vo;

import java.io.Serializable;

public class t_mail implements Serializable {
	private static final long serialVersionUID = -9121295695242723958L;
	/**
	 * id has no getter or setter, so code that works only through the accessors never sees it; it
	 * is reached only as a public field.
	 */
	public String id = null;
	public String context  = null;
	public long sendtime = 0;
	public String from_userid = null;
	public String to_userid = null;
	/**
	 * Coin amounts default to 0, so a mail built without setting them carries no coins.
	 */
	public int silver_coin = 0;
	public int gold_coin = 0;
	public String itemxml = null;
	/**
	 * Read flag kept as an int rather than a boolean, defaulting to 0.
	 */
	public int readed = 0;

	
	public String getContext() {
    	        return context;
    	}
	    public void setContext(String context) {
	        this.context = context;
	    }
	    public long getSendtime() {
	        return sendtime;
	    }
	    public void setSendtime(long sendtime) {
	        this.sendtime = sendtime;
	    }
	    public String getFrom_userid() {
	        return from_userid;
	    }
	    public void setFrom_userid(String from_userid) {
	        this.from_userid = from_userid;
	    }
	    public String getTo_userid() {
	        return to_userid;
	    }
	    public void setTo_userid(String to_userid) {
	        this.to_userid = to_userid;
	    }
	    public int getSilver_coin() {
	        return silver_coin;
	    }
	    public void setSilver_coin(int silver_coin) {
	        this.silver_coin = silver_coin;
	    }
	    public int getGold_coin() {
	        return gold_coin;
	    }
	    public void setGold_coin(int gold_coin) {
	        this.gold_coin = gold_coin;
	    }
	    public String getItemxml() {
	        return itemxml;
	    }
	    public void setItemxml(String itemxml) {
	        this.itemxml = itemxml;
	    }
	    public int getReaded() {
	        return readed;
	    }
	    public void setReaded(int readed) {
	        this.readed = readed;
	    }


}
