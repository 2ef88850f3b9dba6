package ua.telmefen.fc.ui.adapters;

import android.support.v4.view.ViewPager;
import android.view.View;

import ua.telmefen.fc.R;

public class IntroPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {

        // The page tag must be an Integer index; a missing tag fails on unboxing.
        int pageIndex = (Integer) page.getTag();
        int width = page.getWidth();
        // Example: width 1080 at position 0.5 gives 540, so the description moves up 270 and the
        // icon moves left 810.
        float pageOffset = width * position;

        float absPos = Math.abs(position); //calculated percentage from center

        //if not in bound or in center, leave the view untouched
        if (position <= -1 || position >= 1 || position == 0) return;

        //get the title view, make it fade
        View title = page.findViewById(R.id.intro_title);
        title.setAlpha(1 - absPos);

        //get the desc view, make it fade and move upwards
        View desc = page.findViewById(R.id.intro_desc);
        desc.setTranslationY(-pageOffset / 2);
        desc.setAlpha(1 - absPos);

        //get icon, make it move faster and fade on every screen except for the last one
        View icon = page.findViewById(R.id.intro_icon);
        // On the last screen the icon stays fully visible and in place.
        if (pageIndex != IntroAdapter.LAST_SCREEN_POSITION && icon != null) {
            icon.setAlpha(1 - absPos);
            icon.setTranslationX(-pageOffset * 1.5f);
        }
    }
}
