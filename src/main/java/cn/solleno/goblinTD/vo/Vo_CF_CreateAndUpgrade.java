/*
 * Carries a price and a build time length for creation or upgrade; both default to zero and are
 * exposed through plain getters and setters.
 */
package cn.solleno.goblinTD.vo;

public class Vo_CF_CreateAndUpgrade {
	
	private int price = 0;
	
	private long bulidTimeLength = 0;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public long getBulidTimeLength() {
		return bulidTimeLength;
	}

	public void setBulidTimeLength(long bulidTimeLength) {
		this.bulidTimeLength = bulidTimeLength;
	}
}
