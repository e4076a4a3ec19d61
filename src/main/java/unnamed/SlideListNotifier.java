package unnamed;

public interface SlideListNotifier {
    void notifyItemInserted(int position);

    void notifyDataSetChanged();

    void notifyItemSelected(int position);

    void notifyLoadStarted();

    void notifyLoadFinished();
}
