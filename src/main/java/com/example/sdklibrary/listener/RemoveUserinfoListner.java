/*
 * Reports a removed saved account: its former position and the remaining SelectPhone list.
 */
package com.example.sdklibrary.listener;

import com.example.sdklibrary.bean.SelectPhone;
import java.util.List;

/**
 * function:从已保存账号列表删除一项
 */
public interface RemoveUserinfoListner {
    void removeuserinfosuccess(int position, List<SelectPhone> list);
}
