/*
 * Declares lookups for shop goods and payment settings, either as full lists of
 * GoblinTD_GoodsDataVo and GoblinTD_PaymentDataVo or as single records by for-sale id and
 * receivable id. Implementations decide where the records come from and what an unknown id
 * returns.
 */
package cn.solleno.goblinTD.paypal;

import cn.solleno.goblinTD.paypal.vo.GoblinTD_GoodsDataVo;
import cn.solleno.goblinTD.paypal.vo.GoblinTD_PaymentDataVo;

import java.util.List;

public interface BasicAPI 
{
	/**getAllGoblinTD_GoodsDataVo()<br>
	 * @return List<GoblinTD_GoodsDataVo>
	 */
	public List<GoblinTD_GoodsDataVo> getAllGoblinTD_GoodsDataVo();
	/**getAllGoblinTD_PaymentDataVo()<br>
	 * @return List<GoblinTD_PaymentDataVo>
	 */
	public List<GoblinTD_PaymentDataVo> getAllGoblinTD_PaymentDataVo();
	/**getGoblinTD_GoodsDataVoById(int for_sale_id)<br>
	 * @param for_sale_id
	 * @return GoblinTD_GoodsDataVo
	 */
	public GoblinTD_GoodsDataVo getGoblinTD_GoodsDataVoById(int for_sale_id);
	/**getGoblinTD_PaymentDataVoById(int id_for_receivable)<br>
	 * 
	 * @param  id_for_receivable
	 * @return GoblinTD_PaymentDataVo 
	 */
	public GoblinTD_PaymentDataVo getGoblinTD_PaymentDataVoById(int id_for_receivable);
}
