package com.common.func
