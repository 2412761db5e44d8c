/*
 * Image model holding a kind, a pixel width and height, and a URL, set by the package constructor
 * and changeable through protected setters. Equality and hashing cover all four fields, with the
 * URL compared ignoring case.
 */
package aero.panasonic.inflight.services.extv;

/**
 * Program image.
 *
 */
public class Images
{
    private Type type;
    private int width;
    private int height;
    private String url;

    /* package private */
    Images(Type type, int width, int height, String url)
    {
        this.type = type;
        this.width = width;
        this.height = height;
        this.url = url;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Images))
        {
            return false;
        }
        if (obj == this)
        {
            return true;
        }

        Images rhs = (Images) obj;
        // Images whose URLs differ only in case are equal when kind and size match; any difference
        // in width or height makes them unequal.
        if (!type.equals(rhs.type) || width != rhs.width || height != rhs.height || !url
                .equalsIgnoreCase(rhs.url))
        {
            return false;
        }

        return true;
    }

    /**
     * @return The height of the image.
     */
    public int getHeight()
    {
        return height;
    }


    /**
     * @return The type of the image.
     */
    public Type getType()
    {
        return type;
    }

    /**
     * @return The URL to retrieve the image.
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * @return The width of the image.
     */
    public int getWidth()
    {
        return width;
    }

    @Override
    public int hashCode()
    {
        // Fields are folded in equals order, multiplying by 37 at each step. With type hash t,
        // width 100 and height 50, the value is (t * 37 + 100) * 37 + 50 before the URL is added.
        int result = 0;
        result = result + type.hashCode();
        result = result * 37 + width;
        result = result * 37 + height;
        result = result * 37 + caseInsensitiveHash(url);
        return result;
    }

    /**
     * Hashes the URL after folding each code point through upper then lower case, so URLs equal
     * under equalsIgnoreCase hash alike.
     */
    private static int caseInsensitiveHash(String s)
    {
        int h = 0;
        for (int i = 0; i < s.length(); )
        {
            int cp = s.codePointAt(i);
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }

    protected void setHeight(int height)
    {
        this.height = height;
    }

    protected void setType(Type type)
    {
        this.type = type;
    }

    protected void setUrl(String url)
    {
        this.url = url;
    }

    protected void setWidth(int width)
    {
        this.width = width;
    }

    @Override
    public String toString()
    {
        return "ImageWidth: " + width + "ImageHeight: " + height + "ImageUrl: " + url;
    }

    /**
     * Kinds of image; each constant keeps its lowercase label in mImageType.
     */
    public enum Type
    {
        POSTER("poster"), SYNOPSIS("synopsis"), DEFAULT("default");

        private final String mImageType;

        Type(String type)
        {
            mImageType = type;
        }
    }

}
