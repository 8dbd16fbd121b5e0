package com.evdatix.self_tours.utils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zsxf.framework.bean.req.ReqLoginBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Reply check and the stored login session (token, user type, expiry date, data-update flag).
 */
public class ResponseUtils {
    private static final String KEY_TOKEN = "user.token";
    private static final String KEY_TYPE = "user.type";
    private static final String KEY_EXPIRES = "user.expires";
    private static final String KEY_UPDATE = "user.data.update";

    /**
     * True when res is a JSON object whose "code" is 0 or "0"; never throws.
     */
    public static boolean isSuccess(String res) {
        try {
            JsonElement json = JsonParser.parseString(res);
            if (!json.isJsonObject()) {
                return false;
            }
            JsonElement code = json.getAsJsonObject().get("code");
            return code != null && code.isJsonPrimitive() && "0".equals(code.getAsString());
        } catch (Exception e) {
            return false;
        }
    }

    public static void setUserToken(String token) {
        SPUtils.getInstance().put(KEY_TOKEN, token);
    }

    public static String getUserToken() {
        return SPUtils.getInstance().getString(KEY_TOKEN);
    }

    public static boolean isLogin() {
        return !EmptyUtils.isEmpty(getUserToken());
    }

    public static void loginOut() {
        SPUtils.getInstance().remove(KEY_TOKEN);
        SPUtils.getInstance().remove(KEY_TYPE);
        SPUtils.getInstance().remove(KEY_EXPIRES);
    }

    public static void setUserType(String userType) {
        SPUtils.getInstance().put(KEY_TYPE, userType);
    }

    public static void setExpiresDate(String endDate) {
        SPUtils.getInstance().put(KEY_EXPIRES, endDate);
    }

    /**
     * At start-up: once the stored end date (yyyy-MM-dd) has passed, the user type and end date
     * lapse; the token stays, and the next user info fetch stores fresh values.
     */
    public static void updateLogin() {
        String endDate = SPUtils.getInstance().getString(KEY_EXPIRES);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (isLogin() && endDate.matches("\\d{4}-\\d{2}-\\d{2}.*") && today.compareTo(endDate.substring(0, 10)) > 0) {
            SPUtils.getInstance().remove(KEY_TYPE);
            SPUtils.getInstance().remove(KEY_EXPIRES);
        }
    }

    public static void setUserDataUpdate(String flag) {
        SPUtils.getInstance().put(KEY_UPDATE, flag);
    }

    public static boolean isUserDataUpdate() {
        return "1".equals(SPUtils.getInstance().getString(KEY_UPDATE));
    }

    public static void clearUserDataUpdate() {
        SPUtils.getInstance().remove(KEY_UPDATE);
    }

    /**
     * Builds the login request from a share platform's profile map (Umeng key names).
     */
    public static ReqLoginBean getUserInfo(Map<String, String> map, String loginType) {
        ReqLoginBean bean = new ReqLoginBean();
        bean.setNickName(first(map, "name", "screen_name"));
        bean.setAvatar(first(map, "iconurl", "profile_image_url"));
        bean.setOpenId(first(map, "uid", "openid"));
        bean.setLoginType(loginType);
        return bean;
    }

    private static String first(Map<String, String> map, String key, String otherKey) {
        if (map == null) {
            return "";
        }
        String value = map.get(key);
        return EmptyUtils.isEmpty(value) ? map.get(otherKey) : value;
    }
}
