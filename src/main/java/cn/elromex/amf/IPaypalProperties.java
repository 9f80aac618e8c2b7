/*
 * Supplies a single payment data value object on request.
 */
package cn.elromex.amf;

import cn.solleno.goblinTD.paypal.vo.GoblinTD_PaymentDataVo;

public interface IPaypalProperties {

  public abstract GoblinTD_PaymentDataVo getGoblinTD_PaymentDataVo();

}
