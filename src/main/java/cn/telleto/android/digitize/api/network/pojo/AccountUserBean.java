/*
 * Account response bean that adds a nested user profile with contact fields, names, avatar, a
 * password flag and a map of third-party keys to integers.
 */
package cn.telleto.android.digitize.api.network.pojo;

import java.util.Map;

public class AccountUserBean extends BaseBean {

    public UserInfo ui;

    public class UserInfo {
        public String haspwd;
        public String email;
        public String head;
        public String name;
        public String uname;
        public String nickname;
        public String mob;
        public Map<String, Integer> thirdpart;
    }
}
