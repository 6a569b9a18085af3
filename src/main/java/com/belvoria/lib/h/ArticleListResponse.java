/*
 * Gives articles a typed page built on BaseListResult, where the "data" list and the paging fields
 * are parsed. getList forwards to the inherited getDataList, and getTotalPages forwards to the
 * inherited getTotalPage, so neither keeps state of its own.
 */
package com.belvoria.lib.h;

import com.google.gson.annotations.SerializedName;
import com.belvoria.lib.model.BaseListResult;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a user's articles.
 */
public class ArticleListResponse extends BaseListResult<ArticleListResponse.Article> {

    public List<Article> getList() {
        return getDataList();
    }

    public int getTotalPages() {
        return getTotalPage();
    }

    /**
     * One article; classId is the id its detail page is opened with.
     */
    public static class Article implements Serializable {
        @SerializedName("_id")
        private String classId;
        @SerializedName("content")
        private String content;

        public String getClassId() {
            return classId;
        }

        public String getContent() {
            return content;
        }

        /**
         * Equality rests on classId alone and ignores content, so two articles with the same id
         * but different text count as one. An article whose classId is null equals no article.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof Article && classId != null && classId.equals(((Article) o).classId);
        }

        @Override
        public int hashCode() {
            // The hash agrees with equals: a null id hashes to 0, and any other id to its string
            // hash.
            return classId == null ? 0 : classId.hashCode();
        }

        @Override
        public String toString() {
            return "Article{classId='" + classId + "'}";
        }
    }
}
