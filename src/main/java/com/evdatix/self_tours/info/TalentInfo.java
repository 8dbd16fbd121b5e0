package com.evdatix.self_tours.info;

/**
 * One entry of the talent grid: avatar drawable id, name and how often they post.
 */
public class TalentInfo {
    private int avatar;
    private String user_name;
    private String frequency;

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }
}
