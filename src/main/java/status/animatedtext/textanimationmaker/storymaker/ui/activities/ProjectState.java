package status.animatedtext.textanimationmaker.storymaker.ui.activities;

import com.stupeflix.androidbridge.models.SXLegendProject;

/**
 * The editor's project: TextMainActivity points it at its director input's project.
 */
public final class ProjectState {
    public static SXLegendProject project;
}
