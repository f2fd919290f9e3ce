/*
 * Holds one product review as five plain string fields that callers fill through the setters and
 * read back through the getters, with no parsing or checks.
 */
package com.lordetia.vos;

/**
 * One review of a product: reviewer name, rating, title, text and creation date.
 */
public class GetReviewVO {

    /**
     * Rating and creation date stay raw strings, so any conversion to a number or date falls to
     * the caller; each field is null until its setter runs.
     */
    private String name, rating, review_title, review_description, created_at;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReview_title() {
        return review_title;
    }

    public void setReview_title(String review_title) {
        this.review_title = review_title;
    }

    public String getReview_description() {
        return review_description;
    }

    public void setReview_description(String review_description) {
        this.review_description = review_description;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
