/*
 * Shows the document outline as a single-column list, scrolled to the first link whose target is
 * the current page. Links arrive through the arguments bundle, so they are rebuilt on each view
 * creation. The document and listener are held weakly and are set by the host before the view
 * exists. Link clicks are passed on to the listener. A single-thread executor for row rendering is
 * created in onViewCreated and shut down in onDestroyView, so it lives exactly as long as the
 * view.
 */
package com.tornemex.adr.view.tableOfContent;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.DrawableFactory;
import base.BaseFragment;
import res.DimenIds;
import res.LayoutIds;
import res.ViewIds;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.TocLink;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TocOutlineFragment extends BaseFragment implements TocLinkAdapter.TocLinkListener
{
    public interface TocOutlineListener
    {
        void onPageSelected(int pageIndex);
    }

    /**
     * Rebuilt from the arguments in each onViewCreated; never null after that.
     */
    private List<TocLink> links;

    private RecyclerView recyclerView;
    private WeakReference<TocOutlineListener> listenerRef = null;
    /**
     * Observers learn only that a scroll happened; the dy value is not passed on.
     */
    final ScrollNotifier scrollNotifier = new ScrollNotifier();
    private ExecutorService executor;
    private WeakReference<ADRReader> documentRef = null;

    public static TocOutlineFragment newInstance(List<TocLink> links)
    {
        final Bundle args = new Bundle();

        // Copied into an ArrayList because the bundle needs a Serializable, which means the
        // TocLink elements must be serializable too when the state is saved.
        args.putSerializable("outlines", new ArrayList<>(links));

        final TocOutlineFragment fragment = new TocOutlineFragment();

        fragment.setArguments(args);
        
        return fragment;
    }

    /**
     * The old reference is cleared only when a non-null document replaces it. A null document
     * still installs a reference to null, and onViewCreated then skips the adapter.
     */
    public void setDocument(ADRReader document)
    {
        if (documentRef != null && document != null)
        {
            documentRef.clear();
        }

        documentRef = new WeakReference<>(document);
    }

    class ScrollNotifier extends Observable
    {
        public void notifyScroll(float position)
        {
            // setChanged is required; without it Observable.notifyObservers does nothing.
            setChanged();
            notifyObservers();
        }
    }

    public void setListener(WeakReference<TocOutlineListener> listener)
    {
        this.listenerRef = listener;
    }

    public TocOutlineFragment() 
    {
        // Required empty public constructor
    }

    @Override
    public void onLinkClicked(int goToPage) 
    {
        // With no reachable listener, the click is dropped.
        if (listenerRef != null && listenerRef.get() != null)
        {
            listenerRef.get().onPageSelected(goToPage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {

        View view = inflater.inflate(LayoutIds.tocOutlineFragment, container, false);

        final ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();

        final View bg = view.findViewById(ViewIds.tocOutlineBackground);
        bg.setBackgroundColor(DrawableFactory.dividerTint(theme));

        recyclerView = view.findViewById(ViewIds.tocOutlineList);
        
        recyclerView.setHasFixedSize(true);

        // A grid with one span lays the rows out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1);

        final DividerItemDecoration divider = new DividerItemDecoration(requireContext(), layoutManager.getOrientation());

        GradientDrawable dividerDrawable = new GradientDrawable();

        dividerDrawable.setShape(GradientDrawable.RECTANGLE);
        dividerDrawable.setColor(DrawableFactory.labelTint(ADRManager.ADRManagerInstance.getInstance().getDesignParameter()));
        // A vertical DividerItemDecoration uses the drawable's intrinsic height, so the dimension
        // sets the divider thickness; the width of 1 is stretched to the row.
        dividerDrawable.setSize(1, getResources().getDimensionPixelSize(DimenIds.tocDividerHeight));

        divider.setDrawable(dividerDrawable);

        recyclerView.addItemDecoration(divider);

        recyclerView.setLayoutManager(layoutManager);

        final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();

        recyclerView.setItemAnimator(itemAnimator);

        return view;
    }

    @Override
    public void onDestroyView() 
    {
        // shutdown accepts no new thumbnail tasks, but already queued ones still run.
        executor.shutdown();
        executor = null;

        super.onDestroyView();            
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) 
            {
                super.onScrolled(recyclerView, dx, dy);
                scrollNotifier.notifyScroll(dy);
            }
        });

        if (getArguments() != null)
        {
            // Copies the serialized list into a fresh LinkedList.
            links = new LinkedList<>((ArrayList)getArguments().getSerializable("outlines")); 
        }

        if (links == null)
        {
            links = new LinkedList<>();
        }

        executor = Executors.newSingleThreadExecutor();

        // The adapter is installed only while the document is still reachable; otherwise the list
        // stays empty.
        if (documentRef != null && documentRef.get() != null)
        {
            final TocLinkAdapter adapter = new TocLinkAdapter(links, documentRef.get(), executor);
            
            recyclerView.setAdapter(adapter);
            
            adapter.setListener(this);

            final int currentPageIndex = documentRef.get().getCurrentPageIndex();
            boolean result = false;
            int i = 0;

            // Finds the first link aimed at the current page. Example: targets 0, 4, 9 with
            // current page 4 give position 1, while current page 5 matches nothing and gives 0.
            for(TocLink tocLink : links)
            {
                result = tocLink.getGoToPage() == currentPageIndex;

                if (result)
                {
                    break;
                }

                i++;
            }

            final int position = result ? i : 0;

            // Clamps the position to the list; with no links, min gives -1 and max lifts it to 0.
            recyclerView.scrollToPosition(Math.max(0, Math.min(links.size() - 1, position)));
        }
    }
}
