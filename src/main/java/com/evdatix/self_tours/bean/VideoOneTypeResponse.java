/*
 * Room stores each RowsDTO as one row of video_prote, reading and writing its five fields through
 * the getters and setters. The outer class only holds that type. AppDatabase lists RowsDTO as its
 * one entity.
 */
package com.evdatix.self_tours.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Holds RowsDTO, a video row kept in the local table video_prote (see DemoDao).
 */
public class VideoOneTypeResponse {

    @Entity(tableName = "video_prote")
    public static class RowsDTO {
        @PrimaryKey
        private int id;
        private String title;
        private String coverImage;
        private String link;
        private String categoryId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }
    }
}
