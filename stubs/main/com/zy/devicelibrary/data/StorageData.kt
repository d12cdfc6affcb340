// Stand-in for the zy device library (not served by any registry): RAM and storage sizes in bytes.
package com.zy.devicelibrary.data

class StorageData {
    var ram_total_size: Long = 0
    var ram_usable_size: Long = 0
    var memory_card_size: Long = 0
    var memory_card_size_use: Long = 0
}
