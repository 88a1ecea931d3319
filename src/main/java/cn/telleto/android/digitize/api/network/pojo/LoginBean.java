/*
 * Login response whose nested user holds an auth string, a uid and a long refresh value.
 */
package cn.telleto.android.digitize.api.network.pojo;

public class LoginBean extends BaseBean {

    public User user;

    public class User {

        public String auth;
        public long refresh;
        public String uid;
    }

}
