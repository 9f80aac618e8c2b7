/*
 * A map id with an x/y position, either defaulting to map 1 at 0,0 or parsed from a "mapId,x,y"
 * string.
 */
package cn.solleno.goblinTD.vo;

public class Vo_WorldMapPost {

	public int	mapId	= 1;

	public int	x	= 0;

	public int	y	= 0;

	public Vo_WorldMapPost() {

	}

	// 格式：mapId,x,y
	public Vo_WorldMapPost(String data) {

		// Example: "2,5,7" gives mapId 2, x 5 and y 7. Fewer than three parts throws
		// ArrayIndexOutOfBoundsException, a part with spaces or letters throws
		// NumberFormatException, and extra parts are ignored.
		String[] datas = data.split(",");
		
		mapId = Integer.parseInt(datas[0]);
		
		x = Integer.parseInt(datas[1]);

		y = Integer.parseInt(datas[2]);
	}

}
