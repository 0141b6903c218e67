/*
 * One-argument callback for VideoDetailActivity that chooses its action by kind. Kind 0 opens the
 * uploader page for a card, 1 scrolls the recommendation list to an item by stable key, 2 opens
 * the region page for a tab name, and any other kind opens the tag page for a tag. Each action
 * checks its ids first. When data is missing, it either returns without doing anything or shows a
 * short toast.
 */
package app.card;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import blbl.cat3399.core.model.VideoCard;
import app.model.VideoTag;
import app.tasks.RecyclerPositionTask;
import app.ui.NavItemBinding;
import app.focus.ToastUtils;

import blbl.cat3399.feature.following.UpDetailActivity;
import blbl.cat3399.feature.tag.TagDetailActivity;
import blbl.cat3399.feature.video.RegionDetailActivity;
import blbl.cat3399.feature.video.VideoDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class VideoDetailLinkActions extends Lambda implements Function1 {
    public final int kind;
    public final VideoDetailActivity activity;

    public VideoDetailLinkActions(VideoDetailActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return openUpDetail((VideoCard) p1);
            case 1:
                return scrollToStableKey((String) p1);
            case 2:
                return openRegionDetail((String) p1);
            default:
                return openTagDetail((VideoTag) p1);
        }
    }

    /**
     * Requires a positive ownerMid; a null or non-positive id returns without navigating. The name
     * and avatar extras are added only when they are non-blank, so blank values are left out
     * rather than sent as empty extras.
     */
    public final Unit openUpDetail(VideoCard card) {
        Intrinsics.checkNotNullParameter(card, "card");
        Long ownerMid = card.ownerMid;
        long mid;
        if (ownerMid != null) {
            mid = ownerMid;
        } else {
            return Unit.INSTANCE;
        }
        if (mid <= 0L) {
            return Unit.INSTANCE;
        }
        Intent intent = new Intent(this.activity, UpDetailActivity.class).putExtra("mid", mid);
        String name = StringsKt.isBlank(card.ownerName) ? null : card.ownerName;
        if (name != null) {
            intent.putExtra("name", name);
        }
        String avatar = card.ownerAvatar;
        if (avatar != null) {
            String str = StringsKt.isBlank(avatar) ? null : avatar;
            if (str != null) {
                intent.putExtra("avatar", str);
            }
        }
        this.activity.startActivity(intent);
        return Unit.INSTANCE;
    }

    /**
     * Looks up the item's index in recommendAdapter, and unknown keys (index below 0) are ignored.
     * The scroll itself is a kind-3 RecyclerPositionTask posted to the recycler's message queue,
     * so it runs after the current event completes.
     */
    public final Unit scrollToStableKey(String stableKey) {
        Intrinsics.checkNotNullParameter(stableKey, "stableKey");
        FavItemAdapter favItemAdapter = this.activity.recommendAdapter;
        if (favItemAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recommendAdapter");
            favItemAdapter = null;
        }
        int index = favItemAdapter.indexOfStableKey(stableKey);
        if (index < 0) {
            return Unit.INSTANCE;
        }
        NavItemBinding navItemBinding = this.activity.binding;
        if (navItemBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            navItemBinding = null;
        }
        ((RecyclerView) navItemBinding.recycler).post(new RecyclerPositionTask(this.activity, index, 3));
        return Unit.INSTANCE;
    }

    /**
     * Requires a positive regionId and a tab that is non-blank after trimming; otherwise it shows
     * a short toast instead of navigating. For example, regionId 17 and tab " games " open
     * RegionDetailActivity with rid 17 and title "games".
     */
    public final Unit openRegionDetail(String tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        Integer num = this.activity.regionId;
        // z becomes true on the first failed check. The tab is trimmed only after the region id
        // has been found valid.
        boolean z = false;
        Integer intValue = (num != null && num.intValue() > 0) ? Integer.valueOf(num.intValue()) : null;
        if (intValue == null) {
            z = true;
        }
        String cardTag = z ? null : StringsKt.trim(tab).toString();
        if (cardTag == null || StringsKt.isBlank(cardTag)) {
            z = true;
        }
        if (!z) {
            this.activity.startActivity(new Intent(this.activity, RegionDetailActivity.class).putExtra("rid", intValue.intValue()).putExtra("title", cardTag));
        } else {
            ToastUtils.showShortToast(this.activity, "未获取到分区信息");
        }
        return Unit.INSTANCE;
    }

    /**
     * A missing regionId shows the toast, while a non-positive tag id or a blank trimmed name
     * returns silently. Otherwise TagDetailActivity receives rid, tag_id and the trimmed tag_name;
     * for example, id 5 and name " cats " give tag_name "cats".
     */
    public final Unit openTagDetail(VideoTag tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Integer num = this.activity.regionId;
        Integer intValue = (num != null && num.intValue() > 0) ? Integer.valueOf(num.intValue()) : null;
        if (intValue == null) {
            ToastUtils.showShortToast(this.activity, "未获取到分区信息");
            return Unit.INSTANCE;
        }
        Long tagId = tag.id > 0 ? Long.valueOf(tag.id) : null;
        String cardTag = StringsKt.trim(tag.name).toString();
        if (!StringsKt.isBlank(cardTag) && tagId != null) {
            this.activity.startActivity(new Intent(this.activity, TagDetailActivity.class).putExtra("rid", intValue.intValue()).putExtra("tag_id", tagId.longValue()).putExtra("tag_name", cardTag));
        }
        return Unit.INSTANCE;
    }
}
