/*
 * Plain holder for one ranking row: stage, description, rank and score, all set together by the
 * constructor.
 */
package cn.solleno.goblinTD.vo;

public class Vo_RankResult {

	/**
	 * 任务标识
	 */
	public String	stage;
	/**
	 * 任务描述
	 */
	public String	description;

	/**
	 * 排名
	 */
	public int	rankings;

	/**
	 * 分数
	 */
	public long	score;

	public Vo_RankResult(String stage, String description, int rankings,
			long score) {
		this.stage = stage;
		this.description = description;
		this.rankings = rankings;
		this.score = score;
	}

	@Override
	public String toString() {
		// Example: stage s1, description Boss, rank 3 and score 1200 print s1,Boss,3,1200.
		return String.format("%s,%s,%s,%s", this.stage, this.description,
				this.rankings, this.score);
	}
}
