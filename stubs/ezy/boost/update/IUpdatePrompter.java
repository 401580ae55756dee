package ezy.boost.update;

/**
 * Stand-in for the update library's prompter type (the library is not served).
 */
public interface IUpdatePrompter {
    void prompt(IUpdateAgent agent);
}
