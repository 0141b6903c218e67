/*
 * Holds the fixed list of category tabs that CategoryFragment shows, one pager page per entry in
 * list order.
 */
package category;

import model.CategoryItem;

import java.util.List;
import kotlin.collections.CollectionsKt;


/**
 * Its 15 entries set the category pager's item count, and position 0, the entry without a tid, is
 * the page that mode B key handling jumps back to.
 */
public abstract class CategoryTabs {
  // Region tabs; a null tid stands for the site-wide popular list.
  public static final List categories = CollectionsKt.listOf(new CategoryItem[]{new CategoryItem(null, "\u5168\u7ad9"), new CategoryItem(1, "\u52a8\u753b"), new CategoryItem(3, "\u97f3\u4e50"), new CategoryItem(129, "\u821e\u8e48"), new CategoryItem(4, "\u6e38\u620f"), new CategoryItem(36, "\u77e5\u8bc6"), new CategoryItem(188, "\u79d1\u6280"), new CategoryItem(234, "\u8fd0\u52a8"), new CategoryItem(223, "\u6c7d\u8f66"), new CategoryItem(160, "\u751f\u6d3b"), new CategoryItem(211, "\u7f8e\u98df"), new CategoryItem(217, "\u52a8\u7269\u5708"), new CategoryItem(202, "\u8d44\u8baf"), new CategoryItem(5, "\u5a31\u4e50"), new CategoryItem(181, "\u5f71\u89c6")});
}
