/*
 * Builds an article record from one JSON object of article metadata, parsing every field once in
 * the constructor and exposing it through read-only getters. Text fields go through a
 * literal-"null" filter, file paths are made relative by dropping a leading slash, and zones are
 * built against the article's PDF page numbers so they can later be filtered by page.
 */
package com.tornemex.adr.core.article;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An article corresponds to the information attached to a set of specific
 * pages in a PDF, be it an advertisement, or an informative article.
 */
public class ADRArticle implements Serializable {

    /**
     * Type codes stored in type; a missing or unrecognised "type" string leaves the field at its
     * default 0, which equals ARTICLE.
     */
    public static final int ARTICLE = 0;

    public static final int TABLE_OF_CONTENT = 1;

    public static final int COVER = 2;

    public static final int ADVERT = 3;

    private String guid;

    private int type;

    private int wordCount;

    @Nullable
    private String language;

    @Nullable
    private String author;

    private String title;

    @Nullable
    private String category;

    private String summary;

    @Nullable
    private String mainIllustrationPath;

    private Date publicationDate;

    /**
     * Page numbers as listed in "pdf_page_numbers"; empty, never null, when the key is absent.
     */
    private int[] pdfPageNumbers;

    private ArrayList<ADRZone> zones;

    @Nullable
    private String htmlFilePath;

    private String copyrights;

    public ADRArticle(JSONObject jsonObj) {
        parseFields(jsonObj);
    }

    /**
     * Maps the text "null" in any letter case to a real null, so a JSON null read through
     * optString, which yields that text, is stored as absent; every other value, including null,
     * passes through unchanged.
     */
    @Nullable
    private String nullIfLiteralNull(String value) {
        if(value != null && value.equalsIgnoreCase("null"))
            return null;
        return value;
    }

    private void parseFields(JSONObject jsonObj) {
        guid = jsonObj.optString("id");

        // Matching ignores case, so "TOC" also becomes TABLE_OF_CONTENT.
        String type = jsonObj.optString("type", null);
        if(type != null) {
            if (type.equalsIgnoreCase("article")) {
                this.type = ARTICLE;
            } else if (type.equalsIgnoreCase("advertisement"))
                this.type = ADVERT;
            else if (type.equalsIgnoreCase("cover"))
                this.type = COVER;
            else if (type.equalsIgnoreCase("toc"))
                this.type = TABLE_OF_CONTENT;
        }

        wordCount = jsonObj.optInt("word_count", 0);

        language = nullIfLiteralNull(jsonObj.optString("language", null));

        author = jsonObj.optString("author", null);
        author = nullIfLiteralNull(author);

        // title and summary default to "", but an explicit "null" still turns them into null.
        title = nullIfLiteralNull(jsonObj.optString("title", ""));

        category = jsonObj.optString("category", null);
        category = nullIfLiteralNull(category);

        summary = nullIfLiteralNull(jsonObj.optString("abstract", ""));

        mainIllustrationPath = jsonObj.optString("main_illus", null);
        mainIllustrationPath = nullIfLiteralNull(mainIllustrationPath);
        // Drops one leading slash so the path is relative, e.g. "/img/a.jpg" becomes "img/a.jpg";
        // only the first slash is removed.
        if(mainIllustrationPath != null && !TextUtils.isEmpty(mainIllustrationPath) && mainIllustrationPath.charAt(0) == '/')
            mainIllustrationPath = mainIllustrationPath.substring(1);

        // The timestamp is read as seconds and scaled to milliseconds for Date, e.g. 1000 becomes
        // 1000000 ms; a missing value gives the epoch.
        long publicationTimestamp = jsonObj.optLong("publication_timestamp", 0);
        publicationDate = new Date(publicationTimestamp * 1000L);

        JSONArray pdfPageNumbersArray = jsonObj.optJSONArray("pdf_page_numbers");
        if(pdfPageNumbersArray != null) {
            pdfPageNumbers = new int[pdfPageNumbersArray.length()];
            for (int i = 0; i < pdfPageNumbersArray.length(); i++) {
                // optInt yields 0 for an entry that isn't a number, so the array keeps its full
                // length.
                final int pageNum = pdfPageNumbersArray.optInt(i);
                pdfPageNumbers[i] = pageNum;
            }
        } else {
            pdfPageNumbers = new int[0];
        }

        JSONArray zonesArray = jsonObj.optJSONArray("pdf_zones");
        ArrayList<ADRZone> zones = new ArrayList<>();
        if(zonesArray != null) {
            for (int i = 0; i < zonesArray.length(); i++) {
                JSONObject zoneDictionary = zonesArray.optJSONObject(i);
                // Each zone is built from its own JSON entry together with the article's page
                // numbers.
                ADRZone zone = new ADRZone(zoneDictionary, pdfPageNumbers);
                zones.add(zone);
            }
        }
        this.zones = zones;

        String templateType = jsonObj.optString("template_type", null);
        templateType = nullIfLiteralNull(templateType);

        htmlFilePath = jsonObj.optString("html_file", null);
        htmlFilePath = nullIfLiteralNull(htmlFilePath);
        // Same single leading-slash trim as the illustration path.
        if(htmlFilePath != null && !TextUtils.isEmpty(htmlFilePath) && htmlFilePath.charAt(0) == '/')
            htmlFilePath = htmlFilePath.substring(1);

        String suppliersLicense = jsonObj.optString("suppliers_license", null);
        suppliersLicense = nullIfLiteralNull(suppliersLicense);

        copyrights = jsonObj.optString("copyrights", null);
        copyrights = nullIfLiteralNull(copyrights);
    }

    @NonNull
    public String getAbstract() {
        return summary;
    }

    @Nullable
    public String getAuthor() {
        return author;
    }

    @Nullable
    public String getCategory() {
        return category;
    }

    public String getCopyrights() {
        return copyrights;
    }

    public String getGuid() {
        return guid;
    }

    public String getHtmlFilePath() {
        return htmlFilePath;
    }

    @Nullable
    public String getLanguage() {
        return language;
    }

    @Nullable
    public String getMainIllustrationRelativePath() {
        return mainIllustrationPath;
    }

    public int[] getPdfPageNumbers() {
        return pdfPageNumbers;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getWordCount() {
        return wordCount;
    }

    /**
     * Returns a new list on each call holding the zones whose page index equals the argument; it
     * is empty when none match.
     */
    public List<ADRZone> zonesForPage(int pageNumber) {
        ArrayList<ADRZone> zonesForPage = new ArrayList<>();
        for(ADRZone zone : zones){
            if(zone.getPageIndex() == pageNumber)
                zonesForPage.add(zone);
        }
        return zonesForPage;
    }

}
