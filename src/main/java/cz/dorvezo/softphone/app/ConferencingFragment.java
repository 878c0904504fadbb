package cz.dorvezo.softphone.app;

/** The tab of the main screen that hosts conferencing. */
public abstract class ConferencingFragment extends HomeFragment {
}
