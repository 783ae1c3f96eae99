/*
 * Holds the shared share-target mode that exportFinished reads; it starts at 2.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.activities;

public final class ShareTarget {
public static int mode = 2;
}
