/*
 * Holds the defense score and money earned when a round finishes, and formats both into a readable
 * Chinese summary.
 */
package cn.solleno.goblinTD.vo.feedback;

public class Vo_Fb_Efinish {
	public int dp = 0;
	public int money = 0;


	public Vo_Fb_Efinish(int dp, int money) {
		this.dp = dp;
		this.money = money;
	}


	@Override
	public String toString() {
		return String.format("防御得分:%s,获得金钱:%s", dp, money);
	}

}
