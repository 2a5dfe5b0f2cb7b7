/*
 * Backs a grid of uploaded picture URLs followed by one add cell; the list starts out as just that
 * add cell. addPictures rebuilds the whole list, so the order and the maxCount cap are applied in
 * one place.
 */
package com.galnera.mylibrary.widget.pictureselector

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnera.mylibrary.R
import com.galnera.mylibrary.utils.ImageLoader

/**
 * 相册九宫格：type 2 为一张图片（url），type 1 为末尾的添加格，图片满 maxCount 张时不显示
 */
class GridImageAdapter(private val maxCount: Int = 5) :
    BaseQuickAdapter<GridImageAdapter.Item, BaseViewHolder>(R.layout.item_grid_image2, mutableListOf(Item(1, ""))) {

    class Item(val type: Int, val url: String)

    override fun convert(holder: BaseViewHolder, item: Item) {
        val iv = holder.getView<ImageView>(R.id.iv_grid_image)
        if (item.type == 1) {
            iv.setImageResource(R.drawable.ic_grid_add)
        } else {
            ImageLoader.loadImage(context, iv, item.url)
        }
    }

    /** 加入上传好的图片，排在添加格之前 */
    fun addPictures(urls: List<String>) {
        // The old add cell is filtered out and the new URLs are appended after the existing
        // pictures. For example, with maxCount 5, 3 pictures plus 4 new ones gives 7, trimmed to
        // the first 5 with no add cell. 3 plus 1 gives 4 pictures followed by an add cell.
        val pictures = data.filter { it.type == 2 } + urls.map { Item(2, it) }
        val items = pictures.take(maxCount).toMutableList()
        if (items.size < maxCount) items.add(Item(1, ""))
        setList(items)
    }

    /** 已有图片的地址 */
    fun pictureUrls(): List<String> = data.filter { it.type == 2 }.map { it.url }
}
