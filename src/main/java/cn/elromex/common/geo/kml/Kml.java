package cn.elromex.common.geo.kml;

import android.location.Location;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;

/**
 *  KML（Keyhole Markup Language）是一种专为地理浏览器设计的、基于XML的格式化语言，可以在Google Earth和Google Maps中
 *  描述点、线、图片、多边形、多边形和模型。
 *  KML是一种国际标准地理标记语言（OGC KML）标准定义的XML文件格式，它规定了文件结构。
 *  它由纬度和经度参考点加上海拔高度的几何形状集合组成。KML能够显示模型和纹理化的 3D多边形，照片覆盖或自定义数据库的 3D特征
 *  Spe : <kml:kml>, <kml:Folder>,　<kml:Placemark>, <kml:Polygon>，<kml:LineString><kml:hotSpot>, <kml:Point> 
 *  <kml:Placemark>：当新增实体化的东西的时候在需要Placemark。显示方式和观察者的视角（LookAt）有关
 *  <kml:Polygon>： 定义了线的封闭的环来限制多边形，封口线段（起始）是可选的。
 *  <kml:LineString>：绘制不封闭的多边形。
 *  <kml:hotSpot>：指定了图像的点，其经度被放置了。 
 *  <kml:Point>：位置在地球上一个纬度和经度。 
 *  
 *  <kml:Style>  描述了feature 的外观。可以通过IconStyle（以图标方式来标示）和 LabelStyle（以标签的方式标示） 来区别 Points和 
 *                       labels 。还可以通过 LineStyle 和 PolyStyle 来控制 paths 和 polygons。
 *
 *  KML 范例：
 *  <kml xmlns="http://www.opengis.net/kml/2.2" xmlns:gx="http://www.google.com/kml/ext/2.2" xmlns:kml="http://www.opengis.net/kml/2.2" xmlns:atom="http://www.w3.org/2005/Atom">
 *      <Document>
 *          <name>path.kml</name>                         name of your file (optional)
 *          <visibility>1</visibility>                          visibility of your file (optional)
 *          <open>1</open>                                --> open document in Google Earth's table of contents (optional)
 *          <description>Sample path</description> description of your file (optional)
 *          <LookAt>                                 --> defines the initial view point for the entire document in Google Earth (optional)
 *              <longitude>-105.583</longitude>             longitude in degrees (optional)
 *              <latitude>44</latitude>                     latitude in degrees (optional)
 *              <altitude>0</altitude>                      altitude in meters (optional)
 *              <range>25</range>                           distance in meters to long/lat/alt (optional)
 *              <tilt>0</tilt>                              tilt in degrees (optional)
 *              <heading>0</heading>                 --> direction in degrees (optional)
 *           </LookAt>
 *
 *          <Style id="myGreenLine">                --> label for style, allowing us to use styleUrl (#myGreenLine) for this style
 *              <LineStyle>                         --> line style definition
 *              <color>ff00ff00</color>             --> the color values are expressed in hexidecimal notation AABBGGRR
 *              <width>1</width>                    --> area between line segments is filled unless fill set to 0
 *              </LineStyle>
 *          </Style>
 *
 *          <Placemark>                         --> start of your coordinate data (either points or lines)
 *              <name>Sample Path</name>             name of this data block (optional)
 *              <visibility>1</visibility>          visibility (optional)
 *              <open>0</open>                      schema for this data (optional)
 *              <description></description>         description of this data
 *              <LookAt>                            overrides the view point initialized for entire document in Google Earth (optional)
 *                    <longitude>-120</longitude>
 *                    <latitude>44</latitude>
 *                    <altitude>0</altitude>
 *                    <range>25</range>
 *                    <tilt>0</tilt>
 *                    <heading>0</heading>
 *              </LookAt>
 *              <styleUrl>#myGreenLine</styleUrl>     label of style to use for this data (optional)
 *              <LineString>                        start of line-string coordinates
 *                    <coordinates>
 *                -120.000000,44.000000,0.000000
 *                -80.000000,44.000000,1000.000000
                 ......
 *                    </coordinates>
 *              </LineString>
 *          </Placemark>
 *      </Document>
 *  </kml>
 */
public class Kml {
	
	/**
	 * KML 文件标示起始符
	 */
	private final static String beginKml = "<kml xmlns='http://www.opengis.net/kml/2.2' xmlns:gx='http://www.google.com/kml/ext/2.2' xmlns:kml='http://www.opengis.net/kml/2.2' xmlns:atom='http://www.w3.org/2005/Atom'>";
	/**
	 * KML 文件标示结束符
	 */
	private final static String endKml = "</kml>";
	/**
	 * 存储所有的Placemark
	 */
	private LinkedList<Placemark> placemarkList = null;
	/**
	 * KML名称
	 */
	private String name = null;
	
	public Kml(){
		placemarkList = new LinkedList<Placemark>();
	}
	
	/**
	 * Writes with the platform default charset while the header declares UTF-8; on a write error
	 * the writer is not closed.
	 */
	public void marshal(File file) throws IOException{
		FileWriter fileWriter = new FileWriter(file);
		String dataString = toString();
		fileWriter.write(dataString);
		fileWriter.close();
	}
	
	public void unmarshal(File file) throws IOException{
		FileReader fileReader = new FileReader(file);
		char[] bufferBytes = new char[1024];
		StringBuffer stringBuffer = new StringBuffer();
		// Length in bytes bounds the loop; multibyte characters give fewer chars, so reading ends
		// on -1 rather than at zero.
		int i = (int)file.length();
		while(i>0){
			int read = fileReader.read(bufferBytes);
			// 文件结束（字符数可能少于字节数）
			if(read<0){
				break;
			}
			i-=read;
			stringBuffer.append(bufferBytes, 0, read);
		}
		fileReader.close();
		initFromXml(stringBuffer.toString());
	}

	/**
	 * Reads only the first coordinates element into a single Placemark and keeps longitude and
	 * latitude, dropping altitude. Tuples are split on any whitespace.
	 */
	public void initFromXml(String xml){
		placemarkList.clear();
		//Spe only one coordinates
		int start = xml.indexOf("<coordinates>") + "<coordinates>".length();
		int end = xml.indexOf("</coordinates>");
		String [] dataEntys = xml.substring(start, end).trim().split("\\s+");
		Placemark placemark = new Placemark();
		placemarkList.add(placemark);
		for(String s:dataEntys){
			if(s.length()==0){
				continue;
			}
			String[] entys = s.split(",");
			Location tmpLocation = new Location("location");
			tmpLocation.setLongitude(Double.parseDouble(entys[0]));
			tmpLocation.setLatitude(Double.parseDouble(entys[1]));
			placemark.getLocationList().add(tmpLocation);
		}
	}
	
	public Placemark createAndSetPlacemark(){
		Placemark placemark = new Placemark();
		placemarkList.add(placemark);
		return placemark;
	}
	
	/**
	 * Placemarks are written inside Document. The name element is written only when a name is set.
	 */
	@Override
	public String toString(){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<?xml version='1.0' encoding='UTF-8'?>");
		stringBuffer.append(beginKml);
		stringBuffer.append("<Document>");
		if(name != null){
			stringBuffer.append("<name>").append(name).append("</name>");
		}
		for(Placemark placemark : placemarkList){
			stringBuffer.append(placemark.toString());
		}
		stringBuffer.append("</Document>");
		stringBuffer.append(endKml);
		return stringBuffer.toString();
	}

	public LinkedList<Placemark> getPlacemarkList() {
		return placemarkList;
	}

	public void setPlacemarkList(LinkedList<Placemark> placemarkList) {
		this.placemarkList = placemarkList;
	}

}
