package unnamed;

public interface SlideListNotifier {
    void notifyItemRemoved(int position);

    void notifyDataSetChanged();

    void notifyItemSelected(int position);

    void notifyLoadStarted();

    void notifyLoadFinished();
}
