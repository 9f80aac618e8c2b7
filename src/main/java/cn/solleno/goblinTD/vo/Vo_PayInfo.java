package cn.solleno.goblinTD.vo;

/**
 * 虚拟货币和人民币的额度
 *
 */
public class Vo_PayInfo {
	/**虚拟货币说明*/
	public String description;
	/**人民币和虚拟货币的额度*/
	public ExchangeRate data = new ExchangeRate(0f,0f);

	/**
	 * The default rate is 0/0.
	 */
	public Vo_PayInfo(){}

	/**
	 * 构造器
	 * @param description 虚拟货币说明
	 * @param data 人民币和虚拟货币的额度
	 */
	public Vo_PayInfo(String description, ExchangeRate data){
		this.description = description;
		this.data = data;
	}

	public class ExchangeRate {
		/**货币*/
		public float dollar;
		/**虚拟货币*/
		public float gold;
		public ExchangeRate (float dollar,float gold){
			this.dollar = dollar;
			this.gold = gold;
		}

		/**
		 * 获取汇率，虚拟货币和人民币的额度
		 * @return 返回汇率，保留两位小数，1人民币=多少虚拟货币
		 */
		public float getRate(){
			// Rounds gold per dollar to two decimals. For example, gold 10 and dollar 3 gives
			// 3.33. A dollar of 0 gives NaN or Infinity before the rounding.
			return Math.round((gold/dollar)*100)/(float)100;
		}
	}
}
