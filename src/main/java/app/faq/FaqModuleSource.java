/*
 * A contract for FAQ modules: a name and a display title string.
 */
package app.faq;

public interface FaqModuleSource {
    String getModuleName();

    String getTitle();
}
