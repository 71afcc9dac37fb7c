/*
 * Base for bindings whose layout holds one FrameLayout, kept as container; FrameActivityBinding
 * passes element 0 of its mapped views here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds one FrameLayout, supplied by subclasses as the container.
 */
public abstract class FrameContainerBinding extends ViewDataBinding {

	public final android.widget.FrameLayout container;

	public FrameContainerBinding(Object bindableComponent, View root, int localFieldCount, android.widget.FrameLayout container) {
		super(bindableComponent, root, localFieldCount);
		this.container = container;
	}
}
