package android.databinding;

/**
 * Written as the data-binding compiler would write it for this app. No layout uses an instance
 * binding adapter (ImageViewAttrAdapter's are static), so the component has no getters.
 */
public interface DataBindingComponent {
}
