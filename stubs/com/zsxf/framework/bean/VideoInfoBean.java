// Stands in for the maker's framework (com.zsxf.framework): one video row of the video list.
package com.zsxf.framework.bean;

public class VideoInfoBean {
    private String videoId;
    private String categoryId;
    private String title;
    private String coverImage;
    private String link;
    private String sourceLink;
    private String author;
    private String upVote;
    private String adFlag;

    public String getVideoId() {
        return videoId;
    }

    public String getCategoryId() {
        return categoryId;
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

    public String getSourceLink() {
        return sourceLink;
    }

    public void setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    public String getAuthor() {
        return author;
    }

    public String getUpVote() {
        return upVote;
    }

    public String getAdFlag() {
        return adFlag;
    }
}
