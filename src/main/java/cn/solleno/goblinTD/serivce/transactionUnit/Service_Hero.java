/*
 * Builds Vo_Hero objects for a hero id. Per-field string resource names are formatted from
 * templates, resolved through R_Util and read from the Context, and numeric parameters come from
 * configuration. getHeroInfo creates the object and hands it to fillHero, turning any exception
 * there into a null result. fillHero then calls the getHeroValueP methods to assemble a
 * comma-separated parameter string.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.elromex.common.R_Util;

public class Service_Hero {
    // 语言原生template
    private static final String Template_HERO_S_NAME = "hero_%s_name";
    private static final String Template_HERO_S_CAPTION = "hero_%s_caption";
    private static final String Template_HERO_S_DESCRIPTION = "hero_%s_description";
    private static final String Template_HERO_S_PRICES = "hero_%s_priceS";
    private static final String Template_HERO_S_PRICE = "hero_%s_price";
    private static final String Template_HERO_S_PIC = "hero_%s_pic";
    private static final String Template_HERO_S_ICO = "hero_%s_ico";
    private static final String Template_HERO_S_ECONOMY = "hero_%s_economy";

    private static final String Template_HERO_S_TYPE = "hero_%s_type";
	
	private Service_Conf service_Conf = null;
	private Context context = null;
	
	private static final String FINAL_STRING = "string";
	
	public Service_Hero(Context context,Service_Conf service_Conf){
		
		this.context = context;
		this.service_Conf = service_Conf;
		
	}
	
	/**
	 * Callers must handle null: any exception while filling discards the partly filled object.
	 */
	public Vo_Hero getHeroInfo(int id){
		
		Vo_Hero vo_Hero = new Vo_Hero();
		vo_Hero.id = id;
        try {
            vo_Hero = fillHero(vo_Hero);
        } catch (Exception e) {
            vo_Hero = null;
        }
		return vo_Hero;
	}
	
	public Vo_Hero fillHero(Vo_Hero vo_Hero) throws Exception {
		// The string lookups run in sequence and are not caught here. An exception from one leaves
		// the later fields unset and propagates to getHeroInfo.
		String fname = String.format(Template_HERO_S_NAME, vo_Hero.id);
		vo_Hero.mName = context.getString(R_Util.getR_IntValueByClassName(fname,
				FINAL_STRING, context.getPackageName()));

		
		fname = String.format(Template_HERO_S_CAPTION, vo_Hero.id);
		vo_Hero.mCapacity = context.getString(R_Util
				.getR_IntValueByClassName(fname, FINAL_STRING, context
						.getPackageName()));

		
		fname = String.format(Template_HERO_S_DESCRIPTION, vo_Hero.id);
		vo_Hero.mDscription = context.getString(R_Util.getR_IntValueByClassName(fname,
				FINAL_STRING, context.getPackageName()));

		
		fname = String.format(Template_HERO_S_PRICES, vo_Hero.id);
		vo_Hero.mPriceS = context.getString(R_Util.getR_IntValueByClassName(fname,
				FINAL_STRING, context.getPackageName()));

		
		fname = String.format(Template_HERO_S_PRICE, vo_Hero.id);
		vo_Hero.mPrice = context.getString(R_Util.getR_IntValueByClassName(fname,
				FINAL_STRING, context.getPackageName()));

		
		fname = String.format(Template_HERO_S_PIC, vo_Hero.id);
		vo_Hero.mPic = context.getString(R_Util.getR_IntValueByClassName(fname,
				FINAL_STRING, context.getPackageName()));

		
		fname = String.format(Template_HERO_S_ICO, vo_Hero.id);
		vo_Hero.mIco = context.getString(R_Util.getR_IntValueByClassName(fname,
				FINAL_STRING, context.getPackageName()));

		
		fname = String.format(Template_HERO_S_TYPE, vo_Hero.id);
		vo_Hero.mType = context.getString(R_Util.getR_IntValueByClassName(fname,
				FINAL_STRING, context.getPackageName()));
		
		fname = String.format(Template_HERO_S_ECONOMY, vo_Hero.id);
		vo_Hero.mEconomy = context.getString(R_Util.getR_IntValueByClassName(fname,
				FINAL_STRING, context.getPackageName()));
		
		// mParams starts null so the catch block can tell whether any value was appended before
		// the failure.
		vo_Hero.mParams = null;
        try {
            // Builds "P1,P2,P3", e.g. 1.5,2.0,3.0. A comma follows each value except the last.
            vo_Hero.mParams = getHeroValueP1(vo_Hero.id) + ",";
            vo_Hero.mParams = vo_Hero.mParams + getHeroValueP2(vo_Hero.id) + ",";
            vo_Hero.mParams = vo_Hero.mParams + getHeroValueP3(vo_Hero.id);
        } catch (Exception e) {
            // 去掉末尾的逗号
            if(vo_Hero.mParams != null) {
                // If P2 or P3 throws, the string ends in a comma after the last value read, e.g.
                // "1.5," becomes "1.5". If P1 throws, mParams stays null.
                vo_Hero.mParams = vo_Hero.mParams.substring(0, vo_Hero.mParams.length() - 1);
            }
        }
		return vo_Hero;
	}
	
	/**
	 * The four value getters differ only in the parameter name read for the hero id from the HYX
	 * group.
	 */
	public float getHeroValueP1(int id) throws Exception{
		
		float value = service_Conf.getParams(context, "HYX", "1", Integer.toString(id), "P1");
		
		return value;
	}
	
	public float getHeroValueP2(int id) throws Exception{
		
		float value = service_Conf.getParams(context, "HYX", "1", Integer.toString(id), "P2");
		
		return value;
	}
	
	public float getHeroValueP3(int id) throws Exception{
		
		float value = service_Conf.getParams(context, "HYX", "1", Integer.toString(id), "P3");
		
		return value;
	}
	
public float getHeroValueP4(int id) throws Exception{
		
		float value = service_Conf.getParams(context, "HYX", "1", Integer.toString(id), "P4");
		
		return value;
	}
	
}
