package cn.elromex.amf;

import cn.elromex.amf.td.vo.t_archive;

import java.util.HashMap;

public interface IArchive{
    /**
     * 存档
     * @param userId  
     * @param code 同样用户的是用同一code的
     * @param rawdata 正式数据
     * @param saveCount
     * @param ver
     * @return
     * @throws Exception
     */
    public boolean saveArchive(String userId, String code, byte[] rawdata,int saveCount,String ver) throws Exception;
    
    /**
     * 取档
     * @param userId
     * @return
     * @throws Exception
     */
    public t_archive loadArchive(String userId) throws Exception;

  
    /**
     * 批量查询userId_level  key是userid,value是软件档的level属性.
     * 
     * @param userIdList
     * @return
     */
    public HashMap<String, Integer> getUserLevel(String[] userIdList) throws Exception ;

   
}
