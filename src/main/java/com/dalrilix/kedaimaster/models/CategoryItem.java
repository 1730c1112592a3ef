package com.dalrilix.kedaimaster.models;

/**
 * A product category; "0" is the "Semua" entry that shows every product.
 */
public class CategoryItem {
    private String id;
    private String name;
    /**
     * imgUrl and createdAt have no setters, unlike id and name.
     */
    private String imgUrl;
    private String createdAt;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImgUrl() { return imgUrl; }
    public String getCreatedAt() { return createdAt; }
}
