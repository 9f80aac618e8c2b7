/*
 * Builds leaderboard result rows. Each Vo_RankResult becomes a map with a rank image chosen
 * through Service_PlayerRank, the stage, the description and a rank text, and getFromTo ties those
 * keys to views in the item layout.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_PlayerRank;
import cn.solleno.goblinTD.vo.Vo_RankResult;
import cn.elromex.common.ui.AdapterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterFactory_LB_FullResult extends AdapterFactory<Vo_RankResult> {

	/**
	 * This key receives the rank text, a number or a dash, not an image id.
	 */
	private static final String ID_DIALOG_LBITEM_R_MAIN_IMAGE = "@+id/dialog_lbitem_r_mainImage";
	private static final String ID_DIALOG_LBITEM_R_IMAGE = "@+id/dialog_lbitem_r_image";
	private static final String ID_DIALOG_LBITEM_R_STAGE = "@+id/dialog_lbitem_r_stage";
	private static final String ID_DIALOG_LBITEM_R_LB = "@+id/dialog_lbitem_r_lb";
	private static final String R_VO = "R_Vo";


	private Service_PlayerRank servicePlayerRank = null;

	public AdapterFactory_LB_FullResult(List<Vo_RankResult> voList, Context context) {
		super(voList);
		// The rank service is created once per factory and used by getData for every row.
		servicePlayerRank = new Service_PlayerRank(context);
	}

	@Override
	protected List<Map<String, Object>> getData(Context context, List<Vo_RankResult> voList) {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> tmp;
		int rankID;
		
		for (Vo_RankResult voRankResult : voList) {
			// Negative rankings are replaced by 999999 before the rank id is looked up, e.g. -1
			// becomes getRankID(999999); zero and positive values pass through.
			rankID = servicePlayerRank.getRankID(voRankResult.rankings >= 0 ? voRankResult.rankings : 999999);
			tmp = new HashMap<String, Object>();			

			tmp.put(ID_DIALOG_LBITEM_R_IMAGE, servicePlayerRank.getRankImgID(rankID));
			tmp.put(ID_DIALOG_LBITEM_R_STAGE, voRankResult.stage);
			tmp.put(ID_DIALOG_LBITEM_R_LB, voRankResult.description);
			// Only positive rankings are shown as numbers, e.g. 12 becomes "12"; zero and negative
			// rankings show "-".
			if (voRankResult.rankings > 0) {
				tmp.put(ID_DIALOG_LBITEM_R_MAIN_IMAGE, Integer.toString(voRankResult.rankings));
			} else {
				tmp.put(ID_DIALOG_LBITEM_R_MAIN_IMAGE, "-");
			}
			tmp.put(R_VO, voList);
			data.add(tmp);
		}

		return data;
	}

	@Override
	protected HashMap<String, Integer> getFromTo(Context context) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();

		map.put(ID_DIALOG_LBITEM_R_MAIN_IMAGE, R.id.dialog_lbitem_r_mainImage);
		map.put(ID_DIALOG_LBITEM_R_LB, R.id.dialog_lbitem_r_lb);
		map.put(ID_DIALOG_LBITEM_R_STAGE, R.id.dialog_lbitem_r_stage);
		map.put(ID_DIALOG_LBITEM_R_IMAGE, R.id.dialog_lbitem_r_image);

		return map;
	}

}
