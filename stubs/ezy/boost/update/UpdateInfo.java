package ezy.boost.update;

/**
 * Stand-in for the update library's UpdateInfo (the library is not served): one version on offer.
 */
public class UpdateInfo {
    public String versionName;
    public String updateContent;
    /** Where the package is downloaded from. */
    public String url;
    public boolean isForce;
    public boolean isIgnorable;
}
