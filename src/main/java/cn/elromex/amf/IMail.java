/*
 * Mail contract: fetch a user's mails, send one, and mark one received by id.
 */
package cn.elromex.amf;

import cn.elromex.amf.td.vo.t_mail;

import java.util.List;

public interface IMail {
    public List<t_mail> get(String userId) throws Exception;
    public boolean send(t_mail mail) throws Exception;
    public boolean receive(String mailId) throws Exception;
}
