package unnamed;

import java.util.regex.Pattern;

/**
 * Methods used to determine what kind of links are in text chunks.
 */
public final class LinkUtils {
    // Rough email address pattern.
    private static Pattern EMAIL_PATTERN = Pattern.compile(
            ".+@.+\\.[a-zA-Z]+");

    /**
     * Quickly and roughly tests for URLs.
     */
    public static boolean isUrl(String content) {
        boolean result = false;
        try {
            if (content != null && !content.contains(" ")) {
                if (content.length() > 7 && content.toLowerCase().startsWith("http://")) {
                    result = true;
                } else if (content.length() > 8 && content.toLowerCase().startsWith("https://")) {
                    result = true;
                } else if (content.length() > 6 && content.toLowerCase().startsWith("ftp://")) {
                    result = true;
                } else if (content.length() > 9 && content.toLowerCase().startsWith("gopher://")) {
                    result = true;
                } else if (content.length() > 7 && content.toLowerCase().startsWith("news://")) {
                    result = true;
                } else if (content.length() > 4 && content.toLowerCase().startsWith("www.")) {
                    result = true;
                }
            }
        } catch (RuntimeException e) {
        }
        return result;
    }

    /**
     * Quickly and roughly tests for email addresses.
     */
    public static boolean isEmail(String content) {
        boolean result = false;
        try {
            if (content != null) {
                // The "mailto:" prefix is case-sensitive, unlike the URL schemes.
                if (content.length() > 7 && content.startsWith("mailto:")) {
                    result = true;
                } else if (LinkUtils.EMAIL_PATTERN.matcher(content).matches()) {
                    result = true;
                }
            }
        } catch (RuntimeException e) {
        }
        return result;
    }

    /**
     * Returns true if the link is a URL or an email.
     */
    public static boolean isLink(String content) {
        // Email is checked first, so a "mailto:" string counts without the URL test.
        return LinkUtils.isEmail(content) || LinkUtils.isUrl(content);
    }
}
