package ezy.boost.update;

/**
 * Stand-in for the update library's agent type (the library is not served).
 */
public interface IUpdateAgent {
    UpdateInfo getInfo();

    /** Downloads the package and starts its install. */
    void update();

    /** Skips this version in later checks. */
    void ignore();
}
