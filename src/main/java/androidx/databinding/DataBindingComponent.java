package androidx.databinding;

/**
 * 数据绑定组件（构建时本应生成）。应用没有自定义的 BindingAdapter，所以为空。
 */
public interface DataBindingComponent {
}
