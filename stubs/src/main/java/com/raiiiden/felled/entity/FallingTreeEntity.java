// Stand-in for Felled's FallingTreeEntity: a felled tree, a block group of its logs and leaves.
package com.raiiiden.felled.entity;

import com.raiiiden.zarith.group.BlockGroupEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class FallingTreeEntity extends BlockGroupEntity {
    public FallingTreeEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
