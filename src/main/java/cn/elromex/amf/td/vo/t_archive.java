/*
 * Serializable saved archive holding raw bytes, save time and a version string.
 */
package cn.elromex.amf.td.vo;

import java.io.Serializable;

public class t_archive implements Serializable{
	private static final long serialVersionUID = -3911035953678160144L;
    public byte[] archive = null;
    public long savetime = 0;
    public String ver = null;
    
    /**
     * Returns 0 when ver is null; a non-numeric ver throws NumberFormatException.
     */
    public int getSaveCount(){
    	if(ver==null) return 0;
    	
        return Integer.parseInt(ver);
    }

}
