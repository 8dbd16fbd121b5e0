/*
 * Shows one article: it reads a JSON-encoded VideoInfoBean from the "video_bean" intent extra,
 * shows its title, then downloads the page at the bean's link with Jsoup on a background thread.
 * The page's article body is picked by CSS class, its links are disabled, images are pointed at
 * their real sources, and the resulting HTML is handed to the RichEditor on the UI thread.
 * onCreate fixes the call order initView, initData, initListen, because each step uses what the
 * previous one set.
 */
package com.evdatix.self_tours.selfActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.self_tours.R;
import com.evdatix.self_tours.view.RichEditor;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.util.EmptyUtils;

import me.leefeng.promptlibrary.PromptDialog;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Article_detailsMainActivity extends AppCompatActivity {
    private String Tag = "Article_detailsMainActivity";
    private String sourceLink;
    private TextView tv_title;
    private TextView tv_views;
    private RichEditor richEditor;
    private VideoInfoBean mCurrentBean;
    private PromptDialog promptDialog;

    //文章详
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.touming).autoDarkModeEnable(true).init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        promptDialog = new PromptDialog(this);
        setContentView(R.layout.activity_article_details_main);

        initView();
        // initData must run before initListen, which reads mCurrentBean; initView must run
        // first so the views are set.
        initData();
        initListen();
    }

    private void initView() {
        tv_title=findViewById(R.id.tv_title);
        tv_views=findViewById(R.id.tv_Views);
        richEditor = findViewById(R.id.rich_Editor);
    }

    private void initData() {
        //获取数据
        String s = getIntent().getStringExtra("video_bean");
        // Gson builds the bean from the extra; every field initListen reads comes from this
        // object.
        mCurrentBean = new Gson().fromJson(s, VideoInfoBean.class);
    }

    private void initListen() {
        //文章URL
        sourceLink = mCurrentBean.getLink();
        //获取文章内容
        if (EmptyUtils.isNotEmpty(sourceLink)) {
            getArticleDetail(sourceLink);
        }
        tv_title.setText(mCurrentBean.getTitle());
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //获取网页 文章url 然后用Jsoup解析
    private void getArticleDetail(final String url) {
        try {
            // Jsoup.connect(url).get() is blocking network I/O, which Android does not allow on
            // the main thread, so the fetch runs on a new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Document document = Jsoup.connect(url).get();
                        //获取HTML元素
                        Elements elements = document.getElementsByClass("art-content");

                        // Falls back to a second class name when the page has no "art-content"
                        // element; only the first match of either class is used below.
                        if (elements.first() == null) {
                            elements = document.getElementsByClass("t_fsz_new");
                        }

                        // Neither class found: the method ends silently and nothing is rendered.
                        if (elements.first() == null) {
                            return;
                        }
                        //文章内容

                        for (Element element : elements.first().select("a")) {
                            // Each link href is rewritten to a no-op script URL, so tapping a link
                            // in the rendered article goes nowhere.
                            element.attr("href", "javascript:void(0)");
                        }

                        Element pstatus = elements.first().select("i.pstatus").first();

                        if (pstatus != null) {
                            pstatus.remove();
                        }

                        for (Element element : elements.first().select("img")) {


                            // Lazily loaded images keep their real URL in data-original; copying
                            // it into src lets the editor load it.
                            if (element.hasAttr("data-original")) {
                                String imageUrl = element.attr("data-original");
                                if (!StringUtils.isEmpty(imageUrl)) {
                                    // This is a plain substring test, so any URL containing "gif"
                                    // anywhere, not only as the extension, matches.
                                    if (imageUrl.indexOf("gif") != -1) {
                                        element.remove();
                                    }

                                    element.attr("src", imageUrl);

                                }
                            }

                            // Handled after data-original, so when an image has both attributes
                            // the "file" value is the src that remains.
                            if (element.hasAttr("file")) {
                                String imageUrl = element.attr("file");
                                if (!StringUtils.isEmpty(imageUrl)) {

                                    element.attr("src", imageUrl);

                                }
                            }

                        }

                        // String.valueOf on a Jsoup Element gives its outer HTML, so the container
                        // tag itself is included.
                        final String retBodyData = String.valueOf(elements.first());//获取内容
                        // The RichEditor is a view, so setHtml must run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The trailing empty div with line breaks adds blank space
                                    // below the last paragraph.
                                    richEditor.setHtml(retBodyData + "<div><br/><br/><br/></div>");
                                    Log.e(Tag, "run: " + retBodyData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
