/*
 * Runs a full-screen slideshow that shows one visible slide of a presentation model at a time,
 * plays a transition between the outgoing and incoming slides, then runs the incoming slide's
 * timing animation tree. Every navigation path (tap, key, controls, restart, last) cancels any
 * pending auto-advance and goes through showSlide, which swaps the current and previous slides,
 * syncs the index with the activity and buttons, and records the transition start time. onDraw
 * then drives the transition and the animation, calling invalidate until each reports it is done,
 * and posts a delayed advance task on the player while it is playing. The player, controls, model
 * and activity are all used without null checks, so they must be set before the view is used, and
 * onAttachedToWindow requires a current slide.
 */
package com.qo.android.quickpoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Set;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.ShapeTree;
import org.apache.poi.xslf.usermodel.Slide;
import org.apache.poi.xslf.usermodel.animation.Timing;
import org.apache.poi.xslf.usermodel.transition.Blinds;
import org.apache.poi.xslf.usermodel.transition.Checker;
import org.apache.poi.xslf.usermodel.transition.Circle;
import org.apache.poi.xslf.usermodel.transition.Comb;
import org.apache.poi.xslf.usermodel.transition.Cover;
import org.apache.poi.xslf.usermodel.transition.Cut;
import org.apache.poi.xslf.usermodel.transition.Diamond;
import org.apache.poi.xslf.usermodel.transition.Dissolve;
import org.apache.poi.xslf.usermodel.transition.Fade;
import org.apache.poi.xslf.usermodel.transition.Newsflash;
import org.apache.poi.xslf.usermodel.transition.Plus;
import org.apache.poi.xslf.usermodel.transition.Pull;
import org.apache.poi.xslf.usermodel.transition.Push;
import org.apache.poi.xslf.usermodel.transition.RandomBar;
import org.apache.poi.xslf.usermodel.transition.Split;
import org.apache.poi.xslf.usermodel.transition.Strips;
import org.apache.poi.xslf.usermodel.transition.Transition;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;
import org.apache.poi.xslf.usermodel.transition.Wedge;
import org.apache.poi.xslf.usermodel.transition.Wheel;
import org.apache.poi.xslf.usermodel.transition.Wipe;
import org.apache.poi.xslf.usermodel.transition.Zoom;

import unnamed.SlideshowState;
import unnamed.SlideshowAdvanceRunnable;
import unnamed.SlideshowListener;
import unnamed.SlideshowGestureListener;
import unnamed.PresentationModel;
import unnamed.SlideItem;
import unnamed.PresentationDocument;
import unnamed.SlideView2;
import unnamed.EffectGroup;
import unnamed.InteractiveSequence;
import unnamed.AnimationNode;
import unnamed.ChildLink;
import unnamed.AnimationClock;
import unnamed.BaseTransition;
import unnamed.BlindsTransition;
import unnamed.CheckerTransition;
import unnamed.CircleTransition;
import unnamed.CombTransition;
import unnamed.CoverTransition;
import unnamed.CutTransition;
import unnamed.DiamondTransition;
import unnamed.DissolveTransition;
import unnamed.FadeTransition;
import unnamed.NewsflashTransition;
import unnamed.PlusTransition;
import unnamed.FlyTransition;
import unnamed.PushTransition;
import unnamed.RandomBarTransition;
import unnamed.SplitTransition;
import unnamed.StripsTransition;
import unnamed.CircleTransition2;
import unnamed.WheelTransition;
import unnamed.WipeTransition;
import unnamed.ZoomTransition;
import unnamed.ToastUtils;
import unnamed.AppLog;
import unnamed.ResourceIds;

public class SlideshowView extends View implements SlideshowListener {
    /**
     * Shared playback state: its numeric state field selects button states, the space-key toggle
     * and the end-message screen, and it owns the pending advance task.
     */
    private SlideshowState player;
    private SlideshowControls controls;

    private PresentationModel presentationModel;
    private SlideItem currentSlide;
    /**
     * Slide size in page units, taken from the owner's page rect in setCurrentSlide; drawing
     * scale, transition frames, clip paths and touch mapping all use these two values.
     */
    private float slideWidth;
    private float slideHeight;
    /**
     * Position among the model's visible slides, kept equal to the activity's index by showSlide.
     */
    private int currentIndex;
    private Quickpoint activity = null;
    private GestureDetector gestureDetector;
    private BaseTransition transition;
    /**
     * AnimationClock time when the current transition began; onDraw subtracts it to get the
     * elapsed time passed to the transition.
     */
    private long transitionStart;
    private AnimationNode animation;
    /**
     * The outgoing slide, kept only while a transition may still paint it; onDraw releases it and
     * sets it to null once no transition is left.
     */
    private SlideItem previousSlide;
    /**
     * True once the current slide's animation tree is complete, or at once if the slide has none;
     * onDraw schedules auto-advance only while this is set.
     */
    private boolean animationDone;
    /**
     * Centered text drawn on black instead of a slide in player state 3 on the last slide;
     * setMessage must have built it before that draw.
     */
    private StaticLayout messageLayout;
    /**
     * Set by showOverlay and cleared by hideOverlay; only while true do move events position the
     * overlay image, and a tap then hides it instead of navigating.
     */
    private boolean overlayVisible = false;
    private ImageView overlayImage;
    /**
     * Pointer whose coordinates position the overlay when more than one finger is down;
     * hideOverlay sets it back to 0.
     */
    private int pointerId = 0;

    public static SlideshowState getPlayer(SlideshowView view) {
        return view.player;
    }

    public static SlideshowControls getControls(SlideshowView view) {
        return view.controls;
    }

    /**
     * Places the overlay image centered horizontally on the touch point and raised above it by 1.7
     * times its height, using FrameLayout margins; it does nothing unless an image is set and the
     * overlay is on. Example: a 40x20 image at touch (100, 200) gets left 100 - 20 = 80 and top
     * 200 - 34 = 166.
     */
    private void updateOverlayPosition(int newX, int newY){
        if(null != overlayImage && overlayVisible){
            // The first move after showOverlay reveals the image, which setOverlayImage left
            // INVISIBLE.
            if(overlayImage.getVisibility() != View.VISIBLE){
                overlayImage.setVisibility(View.VISIBLE);
            }
            int w = overlayImage.getMeasuredWidth();
            int h = overlayImage.getMeasuredHeight();

            float xm = -w / 2f;
            float ym = -h * 1.7f;
            int l = (int)(newX + xm);
            int t = (int)(newY + ym);

            FrameLayout.LayoutParams layoutParams = null;
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(l, t, w, h);
            overlayImage.setLayoutParams(layoutParams);
            overlayImage.invalidate();
        }
    }

    /**
     * Prepares the canvas for one side of a transition frame. It rotates and scales about the
     * slide's transition anchor, which is given as a fraction of the slide size, then shifts by
     * the anchor's offset from the center, so an anchor of (0.5, 0.5) adds no shift. Finally it
     * intersects each clip path with the Region.Op stored for it in the slide's transition map.
     * These changes stack on the canvas, so callers wrap each use in save and restore.
     */
    private void applySlideTransform(Canvas canvas, AbstractSlide slide) {
        // Apply slide transforms
        canvas.rotate(slide.getTransitionRotation(), slide.getTransitionAnchorX() * slideWidth, slide.getTransitionAnchorY() * slideHeight);
        canvas.scale(slide.getTransitionScaleX(), slide.getTransitionScaleY(), slide.getTransitionAnchorX() * slideWidth, slide.getTransitionAnchorY() * slideHeight);

        canvas.translate((slide.getTransitionAnchorX() - 0.5f) * slideWidth, (slide.getTransitionAnchorY() - 0.5f) * slideHeight);

        // Apply slide clips
        for (Path path : (Set<Path>) slide.getTransitionMap().keySet()) {
            canvas.clipPath(path, (Region.Op) slide.getTransitionMap().get(path));
        }
    }

    public static void moveOverlay(SlideshowView view, int newX, int newY){
        view.updateOverlayPosition(newX, newY);
    }

    private boolean hasTransition() {
        return transition != null;
    }

    /**
     * Checks the top-level children of an animation tree. Effect groups are searched recursively,
     * and their result is kept as the value to return. For an interactive sequence, any child link
     * with a nonzero state returns true at once. Other child types are skipped. onDraw uses the
     * answer to enable the first-slide button.
     */
    private boolean hasVisibleAnimation(AnimationNode node) {
        boolean result = false;
        for (ChildLink link : (ArrayList<ChildLink>) node.getChildren()) {
            // If it's an EffectGroup check its children.
            if (link.child instanceof EffectGroup) {
                result = hasVisibleAnimation(link.child);
                continue;
            }
            // If it's a sequence check its children.
            if (link.child instanceof InteractiveSequence) {
                for (ChildLink childLink : (ArrayList<ChildLink>) link.child.getChildren()) {
                    if ((childLink.state != 0)){
                        return true;
                    }
                }
                continue;
            }
        }
        return result;
    }

    public static boolean advanceSlide(SlideshowView view) {
        // Advances with restart false, so the activity's editing is not finished first.
        return view.advance(false);
    }

    /**
     * Moves to the next visible slide and returns true, or returns false on the last visible slide
     * after only hiding the overlay. With restart true, the activity finishes editing first. The
     * pending auto-advance is cancelled before showSlide so an old task cannot fire against the
     * new index. If the player is still playing, resumePlayback then puts it back in state 1 and
     * refreshes the buttons.
     */
    private boolean advance(boolean restart) {
        hideOverlay();
        if (currentIndex < presentationModel.getVisibleCount() - 1) {
            if (restart) {
                activity.finishEditing();
            }
            controls.updateButtons(player.state);
            player.cancelAdvance();
            showSlide(currentIndex + 1);

            if (player.isPlaying()) {
                resumePlayback();
            }

            return true;
        }
        return false;
    }

    /**
     * Detaches the slide's shapes and, for a SlideView2, clears its slide's transition transforms
     * and clips; null is ignored. Used once a slide will no longer be painted.
     */
    private static void releaseSlide(SlideItem slide) {
        if (slide != null) {
            slide.getShapeTree().detachShapes();
            if (slide instanceof SlideView2) {
                ((SlideView2) slide).getSlide().clearTransition();
            }
        }
    }

    public static boolean retreatSlide(SlideshowView view) {
        return view.retreat(false);
    }

    /**
     * Steps back one slide and returns whether it did; on the first slide it only hides the
     * overlay. In player state 3 the player is paused and the current index is shown again instead
     * of the one before. For example, in state 3 at index 4 the view shows slide 4 anew rather
     * than slide 3. The rest follows advance: optionally finish editing, update buttons, cancel
     * auto-advance, show, and resume if playing.
     */
    private boolean retreat(boolean restart) {
        boolean retreated = false;
        hideOverlay();
        if (currentIndex > 0) {
            final boolean isCurrentOverlaid = player.state == 3;
            if (isCurrentOverlaid) {
                player.pause();
            }
            if (restart) {
                activity.finishEditing();
            }
            controls.updateButtons(player.state);
            player.cancelAdvance();
            showSlide(isCurrentOverlaid ? currentIndex : currentIndex - 1);

            if (player.isPlaying()) {
                resumePlayback();
            }
            retreated = true;

        }
        return retreated;
    }

    /**
     * Clears only the transition transforms and clips of a SlideView2's slide and leaves its
     * shapes attached, unlike releaseSlide; other types and null are ignored.
     */
    private static void finishSlideTransition(SlideItem slide) {
        if (slide != null && slide instanceof SlideView2) {
            ((SlideView2) slide).getSlide().clearTransition();
        }
    }

    /**
     * Only turns tracking on; the image stays hidden until the next move event positions it.
     * Always returns true.
     */
    public static boolean showOverlay(SlideshowView view) {
        view.overlayVisible = true;
        return true;
    }

    private void initGestureDetector() {
        // Focusable so that onKeyDown receives the D-pad and space keys.
        setFocusable(true);
        gestureDetector = new GestureDetector(getContext(), new SlideshowGestureListener(this, (byte) 0));
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public final void restart() {
        hideOverlay();
        activity.finishEditing();
        if (player.state == 3) {
            player.pause();
        }
        controls.updateButtons(player.state);
        player.cancelAdvance();
        showSlide(0);
    }

    /**
     * Switches to the slide at slideIndex and prepares its transition and animation. The old
     * current slide becomes the previous one, and a transition object is chosen by the class of
     * the effect. Slides without a transition definition, and effects of any other class, get no
     * transition. The slide's timing, if present, is built into an animation tree and started.
     * Pending auto-advance is cancelled, and the start time is recorded before invalidate so that
     * onDraw measures elapsed time from this call.
     */
    public final void showSlide(int slideIndex) {
        boolean animationWasDefined = true;

        // A transition still running from the previous switch is cut short: both slides lose its
        // transforms so no partial frame state carries over.
        if (hasTransition()) {
            finishSlideTransition(currentSlide);
            finishSlideTransition(previousSlide);
        }

        previousSlide = currentSlide;

        activity.setCurrentIndex(slideIndex);
        currentIndex = slideIndex;

        // enables buttons when needed
        controls.setNextEnabled(currentIndex < presentationModel.getVisibleCount() - 1);
        controls.setPreviousEnabled(currentIndex > 0);

        // Also refreshes the slide size from the new slide's owner page rect.
        setCurrentSlide(presentationModel.getSlideAt(currentIndex));
        Transition transitionDefinition = currentSlide.getTransition();
        AbstractSlide current, previous;
        if (transitionDefinition != null) {
            // A defined transition requires the current slide, and any previous one, to be
            // SlideView2, because of these casts.
            current = ((SlideView2) currentSlide).getSlide();
            if (previousSlide != null) {
                previous = ((SlideView2) previousSlide).getSlide();
            } else {
                // On the first show there is no outgoing slide, so a blank slide of the same
                // document with the default background is wrapped with the current slide's owner
                // and index.
                previous = new Slide(current.getDocument());
                previous.setDefaultBackground();
                // We need a 'previous slide' for the transition
                previousSlide = new SlideView2((PresentationDocument) currentSlide.owner,
                        currentSlide.index, (Slide) previous);
            }
            // Resets the incoming slide before the new transition object starts driving its
            // transforms.
            current.clearTransition();
            final TransitionEffect effect = transitionDefinition.getEffect();
            final String speed = transitionDefinition.getSpeed();
            // Each effect class maps to one transition class. Pull uses FlyTransition and Wedge
            // uses CircleTransition2, and the Circle, Diamond, Plus, Wedge, Dissolve and Newsflash
            // transitions are built without the effect object.
            if (effect instanceof Pull) {
                transition = new FlyTransition(effect, current, previous, speed);
            } else if (effect instanceof Fade) {
                transition = new FadeTransition(effect, current, previous, speed);
            } else if (effect instanceof Circle) {
                transition = new CircleTransition(current, previous, speed);
            } else if (effect instanceof Comb) {
                transition = new CombTransition(effect, current, previous, speed);
            } else if (effect instanceof Cut) {
                transition = new CutTransition(effect, current, previous, speed);
            } else if (effect instanceof Diamond) {
                transition = new DiamondTransition(current, previous, speed);
            } else if (effect instanceof Plus) {
                transition = new PlusTransition(current, previous, speed);
            } else if (effect instanceof RandomBar) {
                transition = new RandomBarTransition(effect, current, previous, speed);
            } else if (effect instanceof Wipe) {
                transition = new WipeTransition(effect, current, previous, speed);
            } else if (effect instanceof Zoom) {
                transition = new ZoomTransition(effect, current, previous, speed);
            } else if (effect instanceof Wheel) {
                transition = new WheelTransition(effect, current, previous, speed);
            } else if (effect instanceof Blinds) {
                transition = new BlindsTransition(effect, current, previous, speed);
            } else if (effect instanceof Split) {
                transition = new SplitTransition(effect, current, previous, speed);
            } else if (effect instanceof Wedge) {
                transition = new CircleTransition2(current, previous, speed);
            } else if (effect instanceof Checker) {
                transition = new CheckerTransition(effect, current, previous, speed);
            } else if (effect instanceof Dissolve) {
                transition = new DissolveTransition(current, previous, speed);
            } else if (effect instanceof Strips) {
                transition = new StripsTransition(effect, current, previous, speed);
            } else if (effect instanceof Cover) {
                transition = new CoverTransition(effect, current, previous, speed);
            } else if (effect instanceof Push) {
                transition = new PushTransition(effect, current, previous, speed);
            } else if (effect instanceof Newsflash) {
                transition = new NewsflashTransition(current, previous, speed);
            } else {
                // unsupported transition effect: show the slide without a transition
                transition = null;
            }
        } else {
            transition = null;
        }

        final ShapeTree shapeTree = currentSlide.getShapeTree();
        final Timing timing = currentSlide.getTiming();
        // Without timing there is no animation; otherwise buildRootNode turns the timing into a
        // node tree over this slide's shapes.
        if (timing == null) {
            animation = null;
        } else {
            // prepare the animation nodes tree
            animation = timing.buildRootNode(shapeTree);
        }
        // No animation tree makes animationDone true, so the first draw while playing can schedule
        // auto-advance; otherwise it waits until the tree completes.
        animationDone = animation != null ? false : animationWasDefined;

        if (animation != null) {
            // Clears completion marks before start and fired marks after, so the tree begins this
            // showing with fresh state.
            animation.clearCompleted();
            animation.start();
            animation.clearFired();
        }

        player.cancelAdvance();

        // Records the start time whenever the slide defines a transition, so onDraw's elapsed time
        // counts from here.
        if (currentSlide.getTransition() != null) {
            transitionStart = AnimationClock.elapsedMillis();
        }

        invalidate();

        AppLog.verbose("TESTPOINT: Silde is shown [" + (slideIndex + 1)  + "]");
    }

    public final void setOverlayImage(ImageView i){
        overlayImage = i;
        // GONE becomes INVISIBLE and other visibilities are kept; an INVISIBLE view still takes
        // part in layout, so updateOverlayPosition can read its measured size.
        if(View.GONE == overlayImage.getVisibility()){
            overlayImage.setVisibility(View.INVISIBLE);
        }
    }

    public final void setPlayer(SlideshowState player) {
        this.player = player;
    }

    public final void setPresentationModel(PresentationModel model) {
        presentationModel = model;
    }

    /**
     * Besides storing the slide, caches its owner's page rect size as the slide size used for
     * drawing and touch mapping.
     */
    public final void setCurrentSlide(SlideItem currentSlide) {
        this.currentSlide = currentSlide;
        // Get the dimensions of the slide.
        RectF pageRect = currentSlide.owner.getPageRect();
        slideWidth = pageRect.width();
        slideHeight = pageRect.height();
    }

    public final void setActivity(Quickpoint activity) {
        this.activity = activity;
    }

    public final void setControls(SlideshowControls controls) {
        this.controls = controls;
    }

    /**
     * Builds the end message as white anti-aliased text centered within a fixed width, scaled by
     * screen density. Example: at density 2 the text is 36 px and the wrap width is 320 px.
     */
    public final void setMessage(String message) {

        TextPaint tp = new TextPaint();
        tp.setColor(0xffffffff);
        tp.setAntiAlias(true);

        final float density = activity.getResources().getDisplayMetrics().density;

        tp.setTextSize((int) (18 * density));

        messageLayout = new StaticLayout(message, tp, (int) (160 * density),
                Layout.Alignment.ALIGN_CENTER,
                1.0f, 0.0f, false);
    }

    @Override
    public final void goLast() {
        hideOverlay();
        if (presentationModel.getSlideAt(presentationModel.getVisibleCount() - 1) != null) {
            activity.finishEditing();
            controls.updateButtons(player.state);
            player.cancelAdvance();
            showSlide(presentationModel.getVisibleCount() - 1);
        }
    }

    @Override
    public final void nextSlide() {
        // Moves on only when the model has a slide after the current one; advance also checks the
        // visible count.
        if (presentationModel.getSlideAt(currentIndex + 1) != null) {
            advance(true);
        }
    }

    @Override
    public final void previousSlide() {
        // Steps back with restart true, so the activity's editing is finished first.
        retreat(true);
    }

    @Override
    public final void resume() {
        resumePlayback();
    }

    @Override
    public final void pause() {
        pausePlayback();
    }

    /**
     * Ends the slideshow. Both slides are released, and the current slide's shapes are detached
     * again when it has an animation tree. The activity and the player's quickpoint are both told
     * to stop, and the player is set to state 0 with no pending advance.
     */
    @Override
    public final void reset() {
        releaseSlide(previousSlide);
        releaseSlide(currentSlide);
        if (currentSlide != null && animation != null) {
            final ShapeTree shapeTree = currentSlide.getShapeTree();
            shapeTree.detachShapes();
        }
        activity.stopSlideshow();
        player.state = 0;
        player.cancelAdvance();
        player.quickpoint.stopSlideshow();
    }

    @Override
    public float getScaleX() {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int viewWidth = getWidth();
        int availWidth = viewWidth - paddingLeft - paddingRight;

        return availWidth / slideWidth;
    }

    @Override
    public float getScaleY() {
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int viewHeight = getHeight();
        int availHeight = viewHeight - paddingTop - paddingBottom;

        return availHeight / slideHeight;
    }

    public SlideshowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public SlideshowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetector();
    }

    /**
     * Has effect only while the overlay is on: hides the image and sets the tracked pointer back
     * to 0.
     */
    public final void hideOverlay() {
        if (overlayVisible) {

            overlayVisible = false;
            if (overlayImage != null) {
                overlayImage.setVisibility(View.INVISIBLE);
            }
            pointerId = 0;
        }
    }

    /**
     * Refreshes the buttons from the player state and redraws, so onDraw picks the frame that
     * matches the new state.
     */
    public final void onSlideshowFinished() {
        controls.updateButtons(player.state);
        invalidate();
        hideOverlay();
        AppLog.verbose("TESTPOINT: Slideshow is finished");
    }

    public final void pausePlayback() {
        player.pause();
        controls.updateButtons(player.state);
    }

    /**
     * Sets state 1 directly and does not post an advance itself; the next onDraw does that once
     * animationDone is set.
     */
    public final void resumePlayback() {
        hideOverlay();
        player.state = 1;
        controls.updateButtons(player.state);
    }

    @Override
    protected void onAttachedToWindow() {
        // setCurrentSlide or showSlide must run before attaching, because drawing and scaling
        // divide by the slide size.
        if (currentSlide == null) {
            throw new IllegalStateException("SlideAdapter should be set before use");
        }

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases both slides and drops them, so reattaching without setting a slide again throws
        // in onAttachedToWindow.
        releaseSlide(previousSlide);
        releaseSlide(currentSlide);
        previousSlide = null;
        currentSlide = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        boolean transitionFinished = true;
        if (hasTransition()) {
            // drawFrame returns true once the transition is over; until then each frame calls
            // invalidate to ask for the next one.
            final long elapsed = AnimationClock.elapsedMillis() - transitionStart;
            transitionFinished = transition.drawFrame(elapsed, slideWidth, slideHeight);
            if (!transitionFinished) {
                invalidate(); // schedule another drawing
            } else {
                transition = null;
            }
        }
        // Once no transition is left, the previous slide is released unless it is the same object
        // as the current one, and the current slide's transition state is cleared so it paints
        // plainly.
        if (!hasTransition()) {
            if (previousSlide != currentSlide) {
                releaseSlide(previousSlide);
            }
            finishSlideTransition(currentSlide);
            previousSlide = null;
        }

        boolean hasAnimation = false;
        // The animation runs only once the transition has finished; update returning false means
        // more frames are needed.
        if ((!hasTransition() || transitionFinished) && animation != null) {
            if (!animation.update(AnimationClock.elapsedMillis(), 0, slideWidth, slideHeight)) {
                invalidate(); // schedule another drawing
            }
            animationDone = animation.isComplete();
            hasAnimation = hasVisibleAnimation(animation);
        }

        // We enable this button if current slide has visible animations or if we not on first slide
        controls.setFirstEnabled(hasAnimation || currentIndex > 0);

        // Each draw while done and playing replaces the pending task with one that moves to
        // currentIndex + 1 after that slide's advance delay in milliseconds; removing first keeps
        // a single task queued.
        if (animationDone && player.isPlaying()) {
            // schedule the automatic advance to the next slide
            final int delay = player.model.getSlideAt(currentIndex).getAdvanceDelay();
            removeCallbacks(player.advanceTask);
            player.advanceTask = new SlideshowAdvanceRunnable(player, currentIndex + 1, (byte) 0);
            postDelayed(player.advanceTask, delay);
        }

        // In state 3 on the last visible slide, the whole view is black with the message centered.
        if (player.state == 3 && 
                currentIndex == presentationModel.getVisibleCount() - 1) {

            canvas.drawColor(0xff000000);
            canvas.save();
            canvas.translate((getWidth() - messageLayout.getWidth()) / 2,
                    (getHeight() - messageLayout.getHeight()) / 2);
            messageLayout.draw(canvas);
            canvas.restore();
        } else if (currentSlide != null) {
            final int paddingTop = getPaddingTop();
            final int paddingLeft = getPaddingLeft();
            final int paddingBottom = getPaddingBottom();
            final int paddingRight = getPaddingRight();

            final int viewWidth = getWidth();
            final int viewHeight = getHeight();

            final int availWidth = viewWidth - paddingLeft - paddingRight;
            final int availHeight = viewHeight - paddingTop - paddingBottom;
            canvas.save();

            // The fit scale is the smaller ratio, so the whole slide shows with bars on one axis.
            // Example with no padding: a 1920x1080 view and a 960x720 slide give min(2, 1.5) =
            // 1.5, a 1440x1080 image and extraX = 240.
            float scale = Math.min(availWidth / slideWidth, availHeight / slideHeight);
            float extraX = (canvas.getWidth() - slideWidth * scale) / 2.0f;
            float extraY = (canvas.getHeight() - slideHeight * scale) / 2.0f;

            canvas.drawColor(0xff000000);
            canvas.translate(paddingLeft + extraX, paddingTop + extraY);
            canvas.scale(scale, scale);

            // Keeps transition transforms from painting into the black bars.
            canvas.clipRect(0, 0, slideWidth, slideHeight);

            final Rect slideSizeRect = new Rect(0, 0, (int) slideWidth, (int) slideHeight);

            AbstractSlide previous, current;
            SlideItem slide1, slide2;

            // During a transition the previous slide is normally painted first and the current one
            // on top. When the transition does not need both slides, the roles swap, so slide2 is
            // the outgoing slide. Opaque transitions paint both slides, each under its own
            // transform; otherwise only slide2 is painted.
            if (hasTransition() && !transitionFinished) {
                previous = ((SlideView2) previousSlide).getSlide();
                current = ((SlideView2) currentSlide).getSlide();
                slide1 = previousSlide;
                slide2 = currentSlide;
                if (!transition.needsBothSlides()) {
                    previous = ((SlideView2) currentSlide).getSlide();
                    current = ((SlideView2) previousSlide).getSlide();
                    slide1 = currentSlide;
                    slide2 = previousSlide;
                }

                if (transition.isOpaque()) {
                    canvas.save();
                    applySlideTransform(canvas, previous);
                    slide1.paint(canvas, slideSizeRect, null, false, null, true);
                    canvas.restore();

                    canvas.save();
                    applySlideTransform(canvas, current);
                    slide2.paint(canvas, slideSizeRect, null, false, null, true);
                    canvas.restore();
                } else {
                    canvas.save();
                    applySlideTransform(canvas, current);
                    slide2.paint(canvas, slideSizeRect, null, false, null, true);
                    canvas.restore();
                }
            } else {
                currentSlide.paint(canvas, slideSizeRect, null, false, null, true);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Up and down first clear the running transition's state on the current slide, then step
        // with restart true, and are consumed even at either end. Space pauses from state 1 or
        // resumes from state 2, showing a toast only while the controls are hidden; in any other
        // state it falls through to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (hasTransition()) {
                    finishSlideTransition(currentSlide);
                }
                retreat(true);
                return true;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (hasTransition()) {
                    finishSlideTransition(currentSlide);
                }
                advance(true);
                return true;

            case KeyEvent.KEYCODE_SPACE:
                if (player.state == 1) {
                    pausePlayback();
                    if (controls.getVisibility() != VISIBLE) {
                        ToastUtils.makeToast(getContext(), getContext().getString(ResourceIds.stringId("slideshow_paused")),
                                Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }

                if (player.state == 2) {
                    resumePlayback();
                    if (controls.getVisibility() != VISIBLE) {
                        ToastUtils.makeToast(getContext(), getContext().getString(ResourceIds.stringId("slideshow_resumed")),
                                Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The activity sees every event first. When the gesture detector consumes the event,
        // nothing below runs, and the method still returns true.
        activity.handleOverlayTouch(event);

        if (!gestureDetector.onTouchEvent(event)) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    // A tap-up hides an active overlay, or else asks a running transition to
                    // finish, or else sends the click to the animation tree, or else advances.
                    if(overlayVisible){
                        hideOverlay();
                    } else if (transition != null) {
                        // tell the transition to wrap it up
                        ((BaseTransition) transition).skipRequested = true;
                    } else if (animation != null) {
                        // Inverts the fit done in onDraw: subtract the centering offset, then
                        // divide by the scale. Example: with scale 1.5 and extraX 240, a touch at
                        // x 390 maps to slide x 100.
                        float x = event.getX();
                        float y = event.getY();
                        float scaleX = getScaleX();
                        float scaleY = getScaleY();
                        float scale = Math.min(scaleX, scaleY);

                        int viewWidth = getWidth();
                        int viewHeight = getHeight();

                        float extraX = (viewWidth - slideWidth * scale) / 2.0f;
                        float extraY = (viewHeight - slideHeight * scale) / 2.0f;

                        Frame hitFrame = currentSlide.findFrameAt((int) ((x - extraX) / scale), (int) ((y - extraY) / scale));
                        // When onClick returns true the view moves to the next slide; otherwise it
                        // redraws to show what the click triggered.
                        if (animation.onClick(hitFrame, slideWidth, slideHeight)) {
                            advance(false);
                        } else {
                            invalidate(); // draw the frame
                        }
                    } else {
                        advance(false);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    try {
                        // With one pointer, index 0 is read; with several, the stored pointerId is
                        // used.
                        int x = event.getPointerCount() == 1 ? (int)event.getX(0) : (int)event.getX(pointerId);
                        int y = event.getPointerCount() == 1 ? (int)event.getY(0) : (int)event.getY(pointerId);
                        updateOverlayPosition(x, y);
                    } catch (Exception e) {
                        AppLog.reportError("ACTION_MOVE", "Exception: " + e);
                    }

                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Gets the index of the lifted pointer and switches tracking to the other of
                    // the first two pointers. For example, lifting index 0 moves the overlay to
                    // the finger at index 1.
                    int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    try {
                        if(pointerIndex == 0){
                            pointerIndex = 1;
                        } else {
                            pointerIndex = 0;
                        }

                        pointerId = event.getPointerId(pointerIndex);
                        int xx = (int)event.getX(pointerId);
                        int yy = (int)event.getY(pointerId);
                        updateOverlayPosition(xx, yy);
                    } catch (Exception e) {
                        AppLog.reportError("ACTION_POINTER_UP", "Exception: " + e);
                    }
                    break;
            }
        }
        return true;
    }

}
